/*
 * Reads two byte ranges one after the other as a single stream, keeping the arrays by reference.
 * position counts the bytes consumed across both ranges. Below firstLength it indexes the first
 * range, then the second, and past both it returns -1. Only single-byte read is overridden, so
 * bulk reads use InputStream's default loop over it.
 */
package app.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * 将参数buffer封装为InputStream.
 */
public final class SplitBufferInputStream extends InputStream {

    public byte[] firstBuffer;
    public byte[] secondBuffer;
    public int firstOffset;
    public int secondOffset;
    public int firstLength;
    public int secondLength;
    public int position = 0;

    public SplitBufferInputStream(final byte[] firstBuffer, final int firstOffset, final int firstLength,
                                  final byte[] secondBuffer, final int secondOffset, final int secondLength) {
        this.firstBuffer = firstBuffer;
        this.secondBuffer = secondBuffer;
        this.firstOffset = firstOffset;
        this.secondOffset = secondOffset;
        this.firstLength = firstLength;
        this.secondLength = secondLength;
    }

    @Override
    public final int read() throws IOException {
        int result;
        int p = this.position;
        int v = this.firstLength;
        if (p < v) {
            result = this.firstBuffer[this.firstOffset + p];
        } else if (p < this.firstLength + this.secondLength) {
            // For example, with firstLength 3, position 3 reads secondBuffer at secondOffset.
            result = this.secondBuffer[this.secondOffset + p - this.firstLength];
        } else {
            return -1;
        }
        // Java bytes are signed, so adding 256 turns -1 into 255; this keeps every result in
        // 0..255 and distinct from the -1 end marker.
        if (result < 0) {
            result += 256;
        }
        position++;
        return result;
    }
}
