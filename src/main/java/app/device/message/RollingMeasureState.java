/*
 * Represents a rolling-measurement status message under command 00 2A. It carries an average
 * distance and four rolling distances (left/right, front/rear), a state code, and an average plus
 * four angles. One constructor builds an outgoing message by serializing the distances and state
 * into a payload for the Message base. The other parses received bytes, checks the command, and
 * reads the same fields back in the same order. Angles are read only when the payload is long
 * enough; otherwise they default to zero.
 */
package app.device.message;

import androidx.annotation.NonNull;
import codec.ByteReader;

import frame.FrameBuilder;
import frame.Message;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Arrays;

/**
 * Immutable once built: every measurement field is final and is set by exactly one of the two
 * constructors.
 */
public final class RollingMeasureState extends Message implements Serializable {
    /**
     * CMD = new byte[]{0x00, 0x2A}
     */
    public static final byte[] CMD = {0x00, 0x2A};
    /**
     * 完成
     */
    public static final byte STATE_COMPLETION = 0;
    /**
     * 测量中
     */
    public static final byte STATE_MEASUREMENT = 1;
    /**
     * 校准失败
     */
    public static final byte STATE_FAIL = 3;
    /**
     * 后回退完成
     */
    public static final byte STATE_BACK_COMPLETION = 4;

    /**
     * 左前滚动距离
     */
    private final float DISTANCE_LF;
    /**
     * 右前滚动距离
     */
    private final float DISTANCE_RF;
    /**
     * 左后滚动距离
     */
    private final float DISTANCE_LR;
    /**
     * 右后滚动距离
     */
    private final float DISTANCE_RR;

    /**
     * 状态代码
     *
     * @see #STATE_COMPLETION
     * @see #STATE_MEASUREMENT
     * @see #STATE_FAIL
     * @see #STATE_BACK_COMPLETION
     */
    private final byte stateCode;

    /**
     * 平均距离
     */
    private final float averageDistance;

    /**
     * 平均角度
     */
    private final float averageAngle;
    /**
     * 角度FL
     */
    private final float ANGLE_LF;
    /**
     * 角度FR
     */
    private final float ANGLE_RF;
    /**
     * 角度RL
     */
    private final float ANGLE_LR;
    /**
     * 角度RR
     */
    private final float ANGLE_RR;

    public RollingMeasureState(byte[] from, byte[] to, float averageDistance, float DISTANCE_LF, float DISTANCE_RF, float DISTANCE_LR, float DISTANCE_RR, byte stateCode, float averageAngle,
                               float ANGLE_LF, float ANGLE_RF, float ANGLE_LR, float ANGLE_RR) {
        // The payload is built before super runs, so getPayLoad must be static. It holds only the
        // average distance, the four distances and the state code, so the five angle values are
        // kept in fields and are not written into the payload.
        super(getPayLoad(averageDistance, DISTANCE_LF, DISTANCE_RF, DISTANCE_LR, DISTANCE_RR, stateCode), (byte) 0, CMD, from, to);
        this.DISTANCE_LF = DISTANCE_LF;
        this.DISTANCE_RF = DISTANCE_RF;
        this.DISTANCE_LR = DISTANCE_LR;
        this.DISTANCE_RR = DISTANCE_RR;
        this.stateCode = stateCode;
        this.averageDistance = averageDistance;
        this.averageAngle = averageAngle;
        this.ANGLE_LF = ANGLE_LF;
        this.ANGLE_RF = ANGLE_RF;
        this.ANGLE_LR = ANGLE_LR;
        this.ANGLE_RR = ANGLE_RR;
    }

    /**
     * Field order here defines the payload layout: average distance, LF, RF, LR, RR, then the
     * one-byte state. The parsing constructor reads in exactly this order, so any reordering must
     * be mirrored there.
     */
    private static byte[] getPayLoad(float averageDistance, float DISTANCE_LF, float DISTANCE_RF, float DISTANCE_LR, float DISTANCE_RR, byte stateCode) {
        FrameBuilder payloadBuilder = new FrameBuilder();
        payloadBuilder.putFloat(averageDistance);
        payloadBuilder.putFloat(DISTANCE_LF);
        payloadBuilder.putFloat(DISTANCE_RF);
        payloadBuilder.putFloat(DISTANCE_LR);
        payloadBuilder.putFloat(DISTANCE_RR);
        payloadBuilder.putByte(stateCode);
        return payloadBuilder.build();
    }

    /**
     * @param rawMsg Bytes format message
     * @throws ParseException if the command does not match this message.
     */
    public RollingMeasureState(byte[] rawMsg) throws ParseException {
        super(rawMsg);
        // Rejects frames whose command is not 00 2A before any payload is read, reporting both
        // command bytes in hex.
        if (!Arrays.equals(super.getCmd(), CMD)) {
            throw new ParseException(String.format("功能码错误%02x%02x", super.getCmd()[0], super.getCmd()[1]), 7);
        }
        // The reader advances through the payload sequentially, so the order of reads below must
        // match getPayLoad.
        ByteReader byteBufferUtil = new ByteReader(super.getData());
        this.averageDistance = byteBufferUtil.readFloat();
        this.DISTANCE_LF = byteBufferUtil.readFloat();
        this.DISTANCE_RF = byteBufferUtil.readFloat();
        this.DISTANCE_LR = byteBufferUtil.readFloat();
        this.DISTANCE_RR = byteBufferUtil.readFloat();
        this.stateCode = byteBufferUtil.readByte();
        // Shorter payloads carry no angle block, so all five angles become 0 instead of being read
        // past the end of the data.
        if (super.getData().length < 41) {
            // 防止旧版本没有角度
            this.averageAngle = 0;
            this.ANGLE_LF = 0;
            this.ANGLE_RF = 0;
            this.ANGLE_LR = 0;
            this.ANGLE_RR = 0;
        } else {
            // Angles follow the state byte in the order average, LF, RF, LR, RR.
            this.averageAngle = byteBufferUtil.readFloat();
            this.ANGLE_LF = byteBufferUtil.readFloat();
            this.ANGLE_RF = byteBufferUtil.readFloat();
            this.ANGLE_LR = byteBufferUtil.readFloat();
            this.ANGLE_RR = byteBufferUtil.readFloat();
        }
    }

    /**
     * if state code is {@link #STATE_COMPLETION} return true
     *
     * @return 是否完成
     */
    public boolean completion() {
        // True only for code 0; the measuring, failure and back-off-completion codes all return
        // false, as does any unlisted code.
        return stateCode == STATE_COMPLETION;
    }

    public float getANGLE_LF() {
        return ANGLE_LF;
    }

    public float getANGLE_LR() {
        return ANGLE_LR;
    }

    public float getANGLE_RF() {
        return ANGLE_RF;
    }

    public float getANGLE_RR() {
        return ANGLE_RR;
    }

    public float getAverageAngle() {
        return averageAngle;
    }

    public float getAverageDistance() {
        return averageDistance;
    }

    public float getDISTANCE_LF() {
        return DISTANCE_LF;
    }

    public float getDISTANCE_LR() {
        return DISTANCE_LR;
    }

    public float getDISTANCE_RF() {
        return DISTANCE_RF;
    }

    public float getDISTANCE_RR() {
        return DISTANCE_RR;
    }

    public byte getStateCode() {
        return stateCode;
    }

    @NonNull
    @Override
    public String toString() {
        // Each field is followed by an inline label and a newline, so the text spans several lines
        // and suits logs rather than parsing.
        return "RollingMeasureStateMsg{" +
                "DISTANCE_LF=" + DISTANCE_LF + "//滚动补偿左前滚动距离\n" +
                ", DISTANCE_RF=" + DISTANCE_RF + "//滚动补偿右前滚动距离\n" +
                ", DISTANCE_LR=" + DISTANCE_LR + "//滚动补偿左后滚动距离\n" +
                ", DISTANCE_RR=" + DISTANCE_RR + "//滚动补偿右后滚动距离\n" +
                ", stateCode=" + stateCode + "//状态码\n" +
                ", averageDistance=" + averageDistance + "//平均距离\n" +
                ", averageAngle=" + averageAngle + "//平均角度\n" +
                ", ANGLE_LF=" + ANGLE_LF + "//角度FL\n" +
                ", ANGLE_RF=" + ANGLE_RF + "//角度FR\n" +
                ", ANGLE_LR=" + ANGLE_LR + "//角度RL\n" +
                ", ANGLE_RR=" + ANGLE_RR + "//角度RR\n" +
                '}';
    }
}
