/*
 * Represents a motor reply. It can be parsed from a received frame or built locally from a
 * function id and a result code. Parsing reads a flag byte, an operation byte, a 16-bit
 * sign-magnitude value in tenths and a result code. The local constructor encodes those same five
 * bytes with fixed flag, operation and zero value, so both paths give the same layout.
 */
package app.protocol.response;

import device.protocol2.MotorReq;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.Arrays;
import protocol.BaseResponse;

public final class MotorResp extends BaseResponse {
    public static final byte[] signature = toBytes(MotorReq.code);

    /**
     * byte[0]
     */
    public final byte flag;

    /**
     * byte[1]
     */
    public final byte operate;

    /**
     * byte[2-3]
     * 最高位为符号位，低15位为数值（单位0.1）
     */
    public final float value;

    /**
     * byte[4]
     */
    public final byte code;


    public MotorResp(byte[] frame) throws ParseException {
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

        this.flag = byteBuffer.get();

        this.operate = byteBuffer.get();

        // Big-endian by default. Example: 0x8019 has the sign bit set and a magnitude of 25 in the
        // low 15 bits, so v is -25 and value is -2.5.
        short data = byteBuffer.getShort();
        int sign = (data & 0x8000) == 0x8000 ? -1 : 1;
        float v = (data & 0x7FFF) * sign;
        this.value = 0.1F * 1.0F * v;

        this.code = byteBuffer.get();
    }

    /**
     * Builds a reply without a received frame. The flag is 0xFF, the operation is 3, the value is
     * zero and only the result code varies. The fields repeat what buildBytes writes.
     */
    public MotorResp(int fnId, byte code) {
        super(buildBytes(code), fnId, signature);

        this.flag = (byte) 0xFF;
        this.operate = 0x03;
        this.value = 0.0f;
        this.code = code;
    }

    /**
     * Encodes the five payload bytes in the parse order: flag, operation, 16-bit value, code. flip
     * sets the limit to 5, so the returned array has exactly those bytes.
     */
    private static byte[] buildBytes(byte code) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(2048);
        byteBuffer.put((byte) 0xFF);
        byteBuffer.put((byte) 0x03);

        short st = (short) 0.0f;
        // Same sign-magnitude encoding the parser decodes. With st fixed at 0, the short is
        // 0x0000.
        int sign = st < 0 ? 0x8000 : 0x0000;
        short current = (short) (sign | (Math.abs(st) & 0x7FFF));
        byteBuffer.putShort(current);

        byteBuffer.put(code);

        byteBuffer.flip();
        byte[] bytes = new byte[byteBuffer.limit()];
        byteBuffer.get(bytes);
        byteBuffer.clear();
        return bytes;
    }

    @Override
    public String toString() {
        return "MotorResp{" +
                "flag=" + flag +
                ", operate=" + operate +
                ", value=" + value +
                ", code=" + code +
                '}';
    }
}
