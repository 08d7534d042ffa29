package app.codec;

import java.nio.ByteBuffer;
import java.util.Locale;

/**
 * Field helpers of the camera frames (device.protocol): single bytes, flags, little-endian
 * shorts and unsigned ints, reserved (zero) bytes, and hex text for the frame logs.
 */
public final class Base64Utils {

    private Base64Utils() {}

    public static void putByte(ByteBuffer buffer, byte value) {
        buffer.put(value);
    }

    public static void putBoolean(ByteBuffer buffer, boolean value) {
        buffer.put((byte) (value ? 1 : 0));
    }

    /** Two bytes, low byte first. */
    public static void putShort(ByteBuffer buffer, int value) {
        buffer.put((byte) (value & 0xff));
        buffer.put((byte) ((value >> 8) & 0xff));
    }

    /** Writes count reserved zero bytes. */
    public static void reserve(ByteBuffer buffer, int count) {
        for (int i = 0; i < count; i++) {
            buffer.put((byte) 0);
        }
    }

    public static byte getByte(ByteBuffer buffer) {
        return buffer.get();
    }

    public static boolean getBoolean(ByteBuffer buffer) {
        return buffer.get() != 0;
    }

    /** Four bytes, low byte first, as an unsigned value. */
    public static long getUnsignedInt(ByteBuffer buffer) {
        long value = 0;
        for (int i = 0; i < 4; i++) {
            value |= (long) (buffer.get() & 0xff) << (8 * i);
        }
        return value;
    }

    public static void skip(ByteBuffer buffer, int count) {
        buffer.position(buffer.position() + count);
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format(Locale.ROOT, "%02X", b & 0xff));
        }
        return sb.toString();
    }
}
