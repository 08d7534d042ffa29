package app.device.message;

import androidx.annotation.NonNull;

import frame.FrameBuilder;
import frame.Message;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.ParseException;
import java.util.Arrays;

/**
 * Zero-offset rolling measurement message for command 0x0060. Data of 20 bytes or more carries a
 * target angle; shorter data does not.
 */
public final class ZeroRollingMeasureState extends Message implements Serializable {
    /**
     * CMD = new byte[]{0x00, 0x60}
     */
    public static final byte[] CMD = new byte[]{0x00, 0x60};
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
     * None of these three codes equals STATE_COMPLETION, so completion() returns false for each.
     */
    public static final byte STATE_UP_COMPLETION = 4;

    public static final byte STATE_DOWN_COMPLETION = 5;

    public static final byte STATE_UP_DOWN_COMPLETION = 6;

    /**
     * 零偏位置 前
     */
    public static final byte ZERO_POSITION_FRONT = 1;

    /**
     * Value 2 matches "后" in the zeroPosition encoding. 0 (none) has no constant of its own.
     */
    public static final byte ZERO_POSITION_REAR = 2;

    /**
     * 目标值 正常
     */
    public static final byte TARGET_OK = 0;
    /**
     * 左角度
     */
    private final float ANGLE_L;
    /**
     * 右角度
     */
    private final float ANGLE_R;
    /**
     * 平均角度
     */
    private final float averageAngle;
    /**
     * 目标角度
     */
    private final float targetAngle;
    /**
     * 零偏位置
     * <p>
     * 0=无
     * <p>
     * 1=前
     * <p>
     * 2=后
     *
     * @see #ZERO_POSITION_FRONT
     * @see #ZERO_POSITION_REAR
     */
    private final byte zeroPosition;
    /**
     * 状态代码
     *
     * @see #STATE_MEASUREMENT
     * @see #STATE_COMPLETION
     * @see #STATE_UP_COMPLETION
     * @see #STATE_DOWN_COMPLETION
     * @see #STATE_UP_DOWN_COMPLETION
     * @see #STATE_FAIL
     */
    private final byte stateCode;

    /**
     * 左侧目标值
     *
     * @see #TARGET_OK
     */
    private final byte lState;

    /**
     * 右侧目标值
     */
    private final byte rState;

    /**
     * @param ANGLE_L       左角度（°）
     * @param ANGLE_R       右角度（°）
     * @param averageAngle  平均角度 (°)
     * @param targetAngle   目标角度（°）默认传送50
     * @param zeroPosition  0=无
     *                      1=前
     *                      2=后
     * @param stateCode     0;完成
     *                      1;测量中
     *                      3;校准失败
     * @param lState        左侧目标值
     * @param rState        右侧目标值
     * @see #TARGET_OK
     */
    public ZeroRollingMeasureState(byte[] from, byte[] to, float ANGLE_L, float ANGLE_R, float averageAngle, float targetAngle, byte zeroPosition, byte stateCode, byte lState, byte rState) {
        // The payload always includes targetAngle, so messages built here use the longer layout.
        super(getPayLoad(ANGLE_L, ANGLE_R, averageAngle, targetAngle, zeroPosition, stateCode, lState, rState), (byte) 0, CMD, from, to);
        this.ANGLE_L = ANGLE_L;
        this.ANGLE_R = ANGLE_R;
        this.averageAngle = averageAngle;
        this.targetAngle = targetAngle;
        this.zeroPosition = zeroPosition;
        this.stateCode = stateCode;
        this.lState = lState;
        this.rState = rState;
    }

    /**
     * Field order is the wire order and matches the parsing constructor: four floats, then zero
     * position, state, left and right target values.
     */
    private static byte[] getPayLoad(float ANGLE_L, float ANGLE_R, float averageAngle, float targetAngle, byte zeroPosition, byte stateCode, byte lState, byte rState) {
        FrameBuilder payloadBuilder = new FrameBuilder();
        payloadBuilder.putFloat(ANGLE_L);
        payloadBuilder.putFloat(ANGLE_R);
        payloadBuilder.putFloat(averageAngle);
        payloadBuilder.putFloat(targetAngle);
        payloadBuilder.putByte(zeroPosition);
        payloadBuilder.putByte(stateCode);
        payloadBuilder.putByte(lState);
        payloadBuilder.putByte(rState);
        return payloadBuilder.build();
    }

    /**
     * @param rawMsg Bytes format message
     * @throws ParseException if the command does not match this message.
     */
    public ZeroRollingMeasureState(byte[] rawMsg) throws ParseException {
        super(rawMsg);
        if (!Arrays.equals(super.getCmd(), CMD)) {
            throw new ParseException(String.format("功能码错误%02x%02x", super.getCmd()[0], super.getCmd()[1]), 7);
        }
        // 数据不足20字节时没有目标角度，使用默认值50
        boolean isNewVersion = super.getData().length < 20 ? false : true;
        byte[] content = super.getData();
        // Data longer than 2048 bytes makes put throw BufferOverflowException.
        ByteBuffer byteBuffer = ByteBuffer.allocate(2048);
        // Floats are decoded little-endian, so encoded data must use the same byte order or the
        // angles come out wrong.
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.clear();
        byteBuffer.put(content);
        byteBuffer.flip();
        // Data shorter than 16 bytes runs out before the last byte field and throws
        // BufferUnderflowException, not ParseException.
        this.ANGLE_L = byteBuffer.getFloat();
        this.ANGLE_R = byteBuffer.getFloat();
        this.averageAngle = byteBuffer.getFloat();
        if (isNewVersion) {
            this.targetAngle = byteBuffer.getFloat();
        } else {
            this.targetAngle = 50.0F;
        }
        this.zeroPosition = byteBuffer.get();
        this.stateCode = byteBuffer.get();
        this.lState = byteBuffer.get();
        this.rState = byteBuffer.get();
    }

    /**
     * if state code is {@link #STATE_COMPLETION} return true
     *
     * @return 是否完成
     */
    public boolean completion() {
        // Only code 0 returns true. Codes 4, 5 and 6 return false despite their completion names.
        return stateCode == STATE_COMPLETION;
    }

    /**
     * @return 左角度（°）
     */
    public float getANGLE_L() {
        return ANGLE_L;
    }

    /**
     * @return 右角度（°）
     */
    public float getANGLE_R() {
        return ANGLE_R;
    }

    /**
     * @return 平均角度（°）
     */
    public float getAverageAngle() {
        return averageAngle;
    }

    /**
     * @return 目标角度（°）
     */
    public float getTargetAngle() {
        return targetAngle;
    }

    /**
     * @return 零偏位置
     * <p>
     * 0=无
     * <p>
     * 1=前
     * <p>
     * 2=后
     *
     * @see #ZERO_POSITION_FRONT
     * @see #ZERO_POSITION_REAR
     */
    public byte getZeroPosition() {
        return zeroPosition;
    }

    /**
     * @return 状态代码
     * 0;完成
     * 1;测量中
     * 3;校准失败
     */
    public byte getStateCode() {
        return stateCode;
    }

    /**
     * @return 左侧目标值
     */
    public byte getlState() {
        return lState;
    }

    /**
     * @return 右侧目标值
     */
    public byte getrState() {
        return rState;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZeroRollingMeasureStateMsg{" +
                "ANGLE_L=" + ANGLE_L + "//\n" +
                ", ANGLE_R=" + ANGLE_R + "//\n" +
                ", averageAngle=" + averageAngle + "//\n" +
                ", targetAngle=" + targetAngle + "//\n" +
                ", zeroPosition=" + zeroPosition + "//\n" +
                ", stateCode=" + stateCode + "//状态码\n" +
                ", lState=" + lState + "//\n" +
                ", rState=" + rState + "//\n" +
                '}';
    }
}
