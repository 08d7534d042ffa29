/*
 * Carries measurement results under command code {0x00, 0x40}: a state byte, an angle and
 * left/right pairs of angle values. One constructor encodes the values into a payload for sending.
 * The other lets Message2 split a received packet, checks the command code and decodes the payload
 * field by field in the same order. A received payload may stop after the angle, and then the six
 * later values become 0. The angle is negated when written and negated again when read, so it
 * survives a round trip unchanged while the payload holds the opposite sign.
 */
package app.device.message;

import android.os.StringBuilderHelper;

import codec.ByteReader;

import common.AppState;

import frame.FrameBuilder;

import protocol.Message2;

import common.FrameUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Arrays;

/**
 * 主销测量状态消息，[0x00,0x40]
 */
public final class MainPinMeasureStateMsg extends Message2 implements Serializable {


    /**
     * State codes that may appear in stateCode. The parser stores whatever byte arrives without
     * checking it against these.
     */
    public static final byte STATE_COMPLETION = 0x00; // 完成
    public static final byte STATE_MEASUREMENT = 0x01; // 测量中
    public static final byte STATE_FAIL = 0x03; //测量失败
    public static final byte STATE_LEFT_COMPLETION = 0x04;//左测量完成
    public static final byte STATE_RIGHT_COMPLETION = 0x05;//右测量完成
    public static final byte STATE_LEFT_RIGHT_COMPLETION = 0x06;//左右测量完成
    public static final byte[] CMD = new byte[]{0x00, 0x40};


    private final float Value_SAI_LF;
    private final float Value_SAI_RF;
    private final float Value_CASTER_LF;
    private final float Value_CASTER_RF;
    private final byte stateCode;
    private final float angle;
    /**
     * These six values come after the angle in the payload. A value of 0.0f here may mean the
     * received payload was short, not that 0 was measured.
     */
    private final float Value_STEERING_MAX_LF;
    private final float Value_STEERING_MAX_RF;
    private final float Value_INCLUSION_LF;
    private final float Value_INCLUSION_RF;
    private final float Value_ANTEVERSION_LF;
    private final float Value_ANTEVERSION_RF;


    /**
     * Layout: four floats, the state byte, then seven floats starting with the negated angle. The
     * first 21 bytes end with the angle and 45 bytes hold everything. This order must match the
     * parsing constructor.
     */
    private static byte[] buildPayload(float Value_SAI_LF, float Value_SAI_RF, float Value_CASTER_LF, float Value_CASTER_RF, byte stateCode, float angle,
                                       float Value_STEERING_MAX_LF, float Value_STEERING_MAX_RF, float Value_INCLUSION_LF, float Value_INCLUSION_RF,
                                       float Value_ANTEVERSION_LF, float Value_ANTEVERSION_RF) {

        final FrameBuilder payloadBuilder = new FrameBuilder();
        payloadBuilder.putFloat(Value_SAI_LF);
        payloadBuilder.putFloat(Value_SAI_RF);
        payloadBuilder.putFloat(Value_CASTER_LF);
        payloadBuilder.putFloat(Value_CASTER_RF);
        payloadBuilder.putByte(stateCode);
        // The shared helper writes its four floats in argument order, which gives the same
        // sequence as writing them one by one here. The negation of angle pairs with the negation
        // on read.
        MessageUtils.writeFourFloats(payloadBuilder, -angle, Value_STEERING_MAX_LF, Value_STEERING_MAX_RF, Value_INCLUSION_LF);
        payloadBuilder.putFloat(Value_INCLUSION_RF);
        payloadBuilder.putFloat(Value_ANTEVERSION_LF);
        payloadBuilder.putFloat(Value_ANTEVERSION_RF);
        return payloadBuilder.build();
    }

    public MainPinMeasureStateMsg(final byte[] srcDeviceId, final byte[] dstDeviceId, float Value_SAI_LF, float Value_SAI_RF, float Value_CASTER_LF,
                                  float Value_CASTER_RF, byte stateCode, float angle, float Value_STEERING_MAX_LF,
                                  float Value_STEERING_MAX_RF, float Value_INCLUSION_LF, float Value_INCLUSION_RF,
                                  float Value_ANTEVERSION_LF, float Value_ANTEVERSION_RF) {
        super(buildPayload(Value_SAI_LF, Value_SAI_RF, Value_CASTER_LF, Value_CASTER_RF, stateCode, angle, Value_STEERING_MAX_LF, Value_STEERING_MAX_RF, Value_INCLUSION_LF, Value_INCLUSION_RF, Value_ANTEVERSION_LF, Value_ANTEVERSION_RF), (byte) 0, CMD, srcDeviceId, dstDeviceId);
        this.Value_SAI_LF = Value_SAI_LF;
        this.Value_SAI_RF = Value_SAI_RF;
        this.Value_CASTER_LF = Value_CASTER_LF;
        this.Value_CASTER_RF = Value_CASTER_RF;
        this.stateCode = stateCode;
        this.angle = angle;
        this.Value_STEERING_MAX_LF = Value_STEERING_MAX_LF;
        this.Value_STEERING_MAX_RF = Value_STEERING_MAX_RF;
        this.Value_INCLUSION_LF = Value_INCLUSION_LF;
        this.Value_INCLUSION_RF = Value_INCLUSION_RF;
        this.Value_ANTEVERSION_LF = Value_ANTEVERSION_LF;
        this.Value_ANTEVERSION_RF = Value_ANTEVERSION_RF;
    }

    @Override
    public String toString() {

        final StringBuilder sb = StringBuilderHelper.newBuilder("MainPinMeasureStateMsg{Value_SAI_LF=");


        sb.append(this.Value_SAI_LF).append("//主销左前内倾角");
        sb.append("\n, Value_SAI_RF=").append(this.Value_SAI_RF).append("//主销右前内倾角");
        sb.append(", Value_CASTER_LF=").append(this.Value_CASTER_LF).append("//主销左前后倾角");
        sb.append("\n, Value_CASTER_RF=").append(this.Value_CASTER_RF).append("//主销右前后倾角");
        sb.append(", stateCode=").append(this.stateCode).append("//状态码");
        sb.append(", angle=").append(this.angle).append("//角度");
        sb.append("\n, Value_STEERING_MAX_LF=").append(this.Value_STEERING_MAX_LF).append("//左前最大转向角");
        sb.append(", Value_STEERING_MAX_RF=").append(this.Value_STEERING_MAX_RF).append("//右前最大转向角");
        sb.append("\n, Value_INCLUSION_LF=").append(this.Value_INCLUSION_LF).append("//左前包容角");
        sb.append(", Value_INCLUSION_RF=").append(this.Value_INCLUSION_RF).append("//右前包容角");
        sb.append("\n, Value_ANTEVERSION_LF=").append(this.Value_ANTEVERSION_LF).append("//左前前展角");
        sb.append(", Value_ANTEVERSION_RF=").append(this.Value_ANTEVERSION_RF).append("//右前前展角\n");


        return sb.append('}').toString();
    }

    /**
     * Throws ParseException with error offset 7 when the command code is not CMD.
     */
    public MainPinMeasureStateMsg(final byte[] array) throws ParseException {
        super(array);
        if (!Arrays.equals(getCmd(), MainPinMeasureStateMsg.CMD)) {
            throw new ParseException(String.format("\u529f\u80fd\u7801\u9519\u8bef%02x%02x", getCmd()[0], getCmd()[1]), 7);
        }
        final ByteReader ww= new ByteReader(getData());
        this.Value_SAI_LF = ww.readFloat();
        this.Value_SAI_RF = ww.readFloat();
        this.Value_CASTER_LF = ww.readFloat();
        this.Value_CASTER_RF = ww.readFloat();
        this.stateCode = ww.readByte();
        // Undoes the negation applied when building, so a wire value of -3.5 gives an angle of
        // 3.5.
        this.angle = -ww.readFloat();
        // Older devices send only the first 21 bytes
        if (getData().length >= 45) {
            // Reached only when the payload has at least 45 bytes: the 21-byte head plus six
            // four-byte floats.
            this.Value_STEERING_MAX_LF = ww.readFloat();
            this.Value_STEERING_MAX_RF = ww.readFloat();
            this.Value_INCLUSION_LF = ww.readFloat();
            this.Value_INCLUSION_RF = ww.readFloat();
            this.Value_ANTEVERSION_LF = ww.readFloat();
            this.Value_ANTEVERSION_RF = ww.readFloat();
        } else {
            // Shorter payloads land here. No bytes past the angle are read, so a partial tail is
            // ignored and all six values become 0.
            this.Value_STEERING_MAX_LF = 0.0f;
            this.Value_STEERING_MAX_RF = 0.0f;
            this.Value_INCLUSION_LF = 0.0f;
            this.Value_INCLUSION_RF = 0.0f;
            this.Value_ANTEVERSION_LF = 0.0f;
            this.Value_ANTEVERSION_RF = 0.0f;
        }
    }

    /**
     * Returns the angle with the sign given to the building constructor, which is the negation of
     * the value on the wire.
     */
    public float getAngle() {
        return this.angle;
    }

    public byte getStateCode() {
        return this.stateCode;
    }

    /**
     * Returns 12.0 when AppState.isDeviceType accepts the source device id as a hex string,
     * otherwise 15.0. The result depends on the sender, not on any field decoded from the payload.
     */
    public float getTargetAngle() {
        if (AppState.isDeviceType(FrameUtil.toHex(getSrcDeviceId()))){
            return  12.0f;
        }else {
            return  15.0f;
        }
    }

    public float getValue_ANTEVERSION_LF() {
        return this.Value_ANTEVERSION_LF;
    }

    public float getValue_ANTEVERSION_RF() {
        return this.Value_ANTEVERSION_RF;
    }

    public float getValue_CASTER_LF() {
        return this.Value_CASTER_LF;
    }

    public float getValue_CASTER_RF() {
        return this.Value_CASTER_RF;
    }

    public float getValue_INCLUSION_LF() {
        return this.Value_INCLUSION_LF;
    }

    public float getValue_INCLUSION_RF() {
        return this.Value_INCLUSION_RF;
    }

    public float getValue_SAI_LF() {
        return this.Value_SAI_LF;
    }

    public float getValue_SAI_RF() {
        return this.Value_SAI_RF;
    }

    public float getValue_STEERING_MAX_LF() {
        return this.Value_STEERING_MAX_LF;
    }

    public float getValue_STEERING_MAX_RF() {
        return this.Value_STEERING_MAX_RF;
    }
}
