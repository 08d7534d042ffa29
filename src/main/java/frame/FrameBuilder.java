/*
 * Accumulates big-endian fields in a 2048-byte ByteBuffer and returns them as an array. build
 * resets the buffer, so the builder can be reused.
 */
package frame;

import java.nio.ByteBuffer;

public final class FrameBuilder {
    public final ByteBuffer buffer;

    public FrameBuilder() {
        this.buffer = ByteBuffer.allocate(2048);
    }

    public FrameBuilder putByte(final byte data) {
        buffer.put(data);
        return this;
    }

    public FrameBuilder putShort(int p) {
        // Uses sign-magnitude: bit 15 holds the sign and the low 15 bits the magnitude, so -5
        // becomes 0x8005.
        short shor = (short) ((p < 0 ? 0x8000 : 0x0000) | (Math.abs(p) & 0x7FFF));
        buffer.putShort(shor);
        return this;
    }

    public FrameBuilder putFloat(float p) {
        // Scales by 1000 and truncates toward zero, so 2.5f is written as 2500.
        final int j = (int) (p * 1000);
        putInt(j);
        return this;
    }

    public FrameBuilder putInt(int p) {
        int bit31 = p < 0 ? 0x80000000 : 0x00000000;
        int number = bit31 | Math.abs(p);
        buffer.putInt(number);
        return this;
    }

    public FrameBuilder putBytes(final byte[] data) {
        buffer.put(data, 0, data.length);
        return this;
    }

    public byte[] build() {
        buffer.flip();
        byte[] bytes = new byte[buffer.limit()];
        buffer.get(bytes);
        buffer.clear();
        return bytes;
    }
}
