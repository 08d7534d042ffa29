/*
 * Decodes a measurement-parameter reply into named fields. After the command check, the payload
 * holds state, state code and a count. That many entries follow, each a key byte and a four-byte
 * sign-magnitude integer in thousandths. The entries are collected into a map keyed by key byte,
 * and each field is then pulled out of the map by its key, staying null when the key never
 * arrived. Flag-like keys become Booleans and the frame-rate key an Integer.
 */
package app.protocol.response;

import device.protocol2.MeasureParamReq;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;
import protocol.BaseResponse;

public final class MeasureParamResp extends BaseResponse {

    public static final byte[] signature = toBytes(MeasureParamReq.HEADER);

    /**
     * byte[0]
     */
    public final byte state;
    /**
     * byte[1]
     */
    public final byte stateCode;

    /**
     * KeyID:0x00
     */
    public final Float rollingMaxThreshold;

    /**
     * KeyID:0x01
     */
    public final Float rollingMinThreshold;

    /**
     * KeyID:0x02
     */
    public final Float mainPinMaxThreshold;
    /**
     * KeyID:0x03
     */
    public final Float mainPinMinThreshold;

    /**
     * 固定值0.1
     */
    public final Float pitchAngle;
    /**
     * 固定值0.0
     */
    public final Float pitchAngleStandard;

    /**
     * 固定值0.1
     */
    public final Float rollAngle;

    /**
     * 固定值0.0
     */
    public final Float rollAngleStandard;

    /**
     * KeyID:0x08
     */
    public final Float targetTracking;
    /**
     * KeyID:0x09
     */
    public final Float realTimeImage;
    /**
     * KeyID:0x0A
     */
    public final Float targetPlacementHeight;
    /**
     * KeyID:0x0B
     */
    public final Float lDistance;
    /**
     * KeyID:0x0C
     */
    public final Float lDistanceStandard;
    /**
     * KeyID:0x0D
     */
    public final Float leftRightDeviation;
    /**
     * KeyID:0x0E
     */
    public final Float leftRightDeviationStandard;
    /**
     * KeyID:0x0F
     */
    public final Float angle;
    /**
     * KeyID:0x10
     */
    public final Float angleStandard;
    /**
     * KeyID:0x11
     */
    public final Float crossbeamHeight;
    /**
     * KeyID:0x12
     */
    public final Float crossbeamHeightStandard;

    /**
     * KeyID:0x13
     * 自动保存图片，非0为true
     */
    public final Boolean autoSaveImage;

    /**
     * KeyID:0x14
     * 是否压缩图片，非0为true
     */
    public final Boolean zipImage;

    /**
     * KeyID:0x15
     * 图片传输时摄像头的帧率
     */
    public final Integer cameraFrameRate;

    /**
     * KeyID:0x16
     */
    public final Float zeroMaxAngle;

    /**
     * KeyID:0x17
     * 0为false，非0为true
     */
    public final Boolean dynamicMainPin;

    public MeasureParamResp(byte[] frame) throws ParseException {
        super(frame);

        if (!Arrays.equals(this.command(), signature)) {
            throw new ParseException(String.format("功能码错误%02x%02x",
                    this.command()[0],
                    this.command()[1]), 3);
        }

        byte[] msg = this.payload();
        ByteBuffer byteBuffer = ByteBuffer.allocate(2048);
        byteBuffer.clear();
        byteBuffer.put(msg);
        byteBuffer.flip();

        this.state = byteBuffer.get();
        this.stateCode = byteBuffer.get();

        // Number of key/value entries that follow. Each entry takes five bytes: one key byte and a
        // four-byte integer.
        byte number = byteBuffer.get();

        HashMap<Byte, Float> hashMap = new HashMap<>();
        // Entries may come in any order, and keys with no matching field are still stored in the
        // map but never read.
        for (int i = 0; i < number; i++) {
            byte key = byteBuffer.get();
            // getInt reads big-endian, the ByteBuffer default. Example: 0x800004D2 has the top bit
            // set, so the sign is -1. The low 31 bits are 1234, giving -1.234.
            int mask = byteBuffer.getInt();

            // 最高位为符号位，低31位为数值（单位0.001）
            int signed = ((mask & 0x80000000) == 0x80000000) ? -1 : 1;
            int value = mask & 0x7FFFFFFF;

            float fValue = 0.001F * 1.0F * signed * value;

            // If a key repeats, the later entry overwrites the earlier one.
            hashMap.put(key, fValue);
        }

        // HashMap.get returns null for a key that was not sent, so every Float field below may be
        // null.
        this.rollingMaxThreshold = hashMap.get((byte) 0x00);
        this.rollingMinThreshold = hashMap.get((byte) 0x01);

        this.mainPinMaxThreshold = hashMap.get((byte) 0x02);
        this.mainPinMinThreshold = hashMap.get((byte) 0x03);

        // Keys 0x04 to 0x07 are never read from the map; these four fields are always set to these
        // constants.
        this.pitchAngle = 0.1F;
        this.pitchAngleStandard = 0.0F;

        this.rollAngle = 0.1F;
        this.rollAngleStandard = 0.0F;

        this.targetTracking = hashMap.get((byte) 0x08);
        this.realTimeImage = hashMap.get((byte) 0x09);

        this.targetPlacementHeight = hashMap.get((byte) 0x0A);
        this.lDistance = hashMap.get((byte) 0x0B);
        this.lDistanceStandard = hashMap.get((byte) 0x0C);
        this.leftRightDeviation = hashMap.get((byte) 0x0D);
        this.leftRightDeviationStandard = hashMap.get((byte) 0x0E);
        this.angle = hashMap.get((byte) 0x0F);
        this.angleStandard = hashMap.get((byte) 0x10);
        this.crossbeamHeight = hashMap.get((byte) 0x11);
        this.crossbeamHeightStandard = hashMap.get((byte) 0x12);

        //Boolean
        this.autoSaveImage = hashMap.containsKey((byte) 0x13)
                && !(Objects.equals(hashMap.get((byte) 0x13), 0F));
        // As with autoSaveImage, the flag is false when the key is absent and true when it is
        // present with any value other than 0.0F.
        this.zipImage = hashMap.containsKey((byte) 0x14)
                && !(Objects.equals(hashMap.get((byte) 0x14), 0F));

        Float frameRateValue = hashMap.get((byte) 0x15);
        // The cast truncates toward zero, so a decoded 25.9 becomes 25. A missing key leaves the
        // frame rate null instead of 0.
        this.cameraFrameRate = frameRateValue != null ? (int) (frameRateValue.floatValue()) : null;
        this.zeroMaxAngle = hashMap.get((byte) 0x16);

        // Same presence-and-nonzero rule as the two image flags.
        this.dynamicMainPin = hashMap.containsKey((byte) 0x17)
                && !(Objects.equals(hashMap.get((byte) 0x17), 0F));
    }

    public Float getZeroMaxAngle() {
        return zeroMaxAngle;
    }

    @Override
    public String toString() {
        return "MeasureParamResp{" +
                "state=" + state +
                ", stateCode=" + stateCode +

                ", rollingMaxThreshold=" + rollingMaxThreshold +
                ", rollingMinThreshold=" + rollingMinThreshold +
                ", mainPinMaxThreshold=" + mainPinMaxThreshold +
                ", mainPinMinThreshold=" + mainPinMinThreshold +

                ", pitchAngle=" + pitchAngle +
                ", pitchAngleStandard=" + pitchAngleStandard +
                ", rollAngle=" + rollAngle +
                ", rollAngleStandard=" + rollAngleStandard +

                ", targetTracking=" + targetTracking +
                ", realTimeImage=" + realTimeImage +

                ", targetPlacementHeight=" + targetPlacementHeight +
                ", l=" + lDistance +
                ", lStandard=" + lDistanceStandard +

                ", leftRightDeviation=" + leftRightDeviation +
                ", leftRightDeviationStandard=" + leftRightDeviationStandard +

                ", angle=" + angle +
                ", angleStandard=" + angleStandard +

                ", crossbeamHeight=" + crossbeamHeight +
                ", crossbeamHeightStandard=" + crossbeamHeightStandard +

                ", autoSaveImage=" + autoSaveImage +
                ", zipImage=" + zipImage +
                ", cameraFrameRate=" + cameraFrameRate +

                ", zeroMaxAngle=" + zeroMaxAngle +
                ", dynamicMainPin=" + dynamicMainPin +
                '}';
    }
}
