package codec;

import java.nio.ByteBuffer;

/**
 * Reads a frame payload big-endian. Shorts, ints and floats use the rig's sign-magnitude form
 * (top bit is the sign), floats in thousandths, as FrameBuilder writes them.
 */
public final class ByteReader {
    public final ByteBuffer buffer;

    public ByteReader(byte[] bytes) {
        this.buffer = ByteBuffer.wrap(bytes);
    }

    public byte readByte() {
        return buffer.get();
    }

    public byte[] readBytes(int count) {
        byte[] bytes = new byte[count];
        buffer.get(bytes);
        return bytes;
    }

    public short readShort() {
        short value = buffer.getShort();
        int magnitude = value & 0x7FFF;
        return (short) ((value & 0x8000) != 0 ? -magnitude : magnitude);
    }

    public int readInt() {
        int value = buffer.getInt();
        int magnitude = value & 0x7FFFFFFF;
        return (value & 0x80000000) != 0 ? -magnitude : magnitude;
    }

    public long readLong() {
        return buffer.getLong();
    }

    public float readFloat() {
        return readInt() / 1000f;
    }
}
