/*
 * Extracts frames from a ByteBuffer in read mode. findFrame looks for the header, checks that the
 * declared length is available and that the XOR checksum matches, and returns a Frame built from a
 * copy of those bytes. With flig set, consumed and skipped bytes are removed by compact().flip(),
 * which moves unread bytes to the start and leaves the buffer readable again; parse always uses
 * this mode.
 */
package frame;

import common.EncodedKey;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * 帧解析器
 *
 */
public final class FrameParser implements common.FrameParser {

    public final Frame findFrame(ByteBuffer buffer, boolean flig) {
        while (true) {
            boolean found = false;
            findHead:
            for (int position = buffer.position(); position < buffer.limit() - 1; position++) {
                if ((buffer.get(position) == Frame.HEADER[0]) && (buffer.get(position + 1) == Frame.HEADER[1])) {
                    buffer.position(position);
                    found = true;
                    break findHead;
                }
            }
            // Remove useless data
            if (flig) {
                if (!found) {
                    buffer.position(Math.max(buffer.position(), buffer.limit() - 1));
                }
                buffer.compact().flip();
            }
            // When no header is found with flig set, all bytes but the last are dropped, so a lone
            // trailing 0x23 is kept for the next call.
            if (!found) {
                return null;
            }
            // 从帧头开始依次校验长度与校验和
            while (true) {
                if (buffer.remaining() < 11) {
                    return null;
                }
                // 9 总长度 总长度由len字段（2字节）+头部（9）+data_size组成，帧报文总长度=data_size + 9 + 2
                int remaining = ((buffer.get(buffer.position() + 9) & 0xFF) << 8) + (buffer.get(buffer.position() + 10) & 0xFF);
                // There are too few bytes for the declared length, but a later header may still
                // start a complete frame. The search is therefore retried one byte further on,
                // without compacting. If no frame is found there, the position returns to this
                // header, so the partial frame waits for more data.
                if (buffer.remaining() < remaining + 11) {

                    int position = buffer.position();
                    buffer.position(position + 1);
                    final Frame remove = findFrame(buffer, false);
                    if (remove != null) {
                        return remove;
                    }
                    buffer.position(position);
                    return null;
                }
                // 数据校验
                byte[] array = buffer.array();
                int position = buffer.position() + 3;
                // 计算校验和
                int checksum = 0;
                final int remaining2 = remaining + 8;
                for (int dx = 0; dx < remaining2; dx++) {
                    byte cs = array[position + dx];
                    checksum ^= cs;
                }
                byte cs = (byte) checksum;
                // On a checksum mismatch, skip one byte and restart the header search in the outer
                // loop.
                if (cs != buffer.get(buffer.position() + 2)) {
                    buffer.position(buffer.position() + 1);
                    // 校验失败，重新查找帧头
                    break;
                }
                try {
                    final byte[] copyOfRange = Arrays.copyOfRange(
                            buffer.array(),
                            buffer.position(), buffer.position() + 11 + remaining);
                    final Frame frame = new Frame(copyOfRange);
                    return frame;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs whether or not construction succeeded, so the frame's bytes are
                    // consumed either way. After a failure, the inner loop reads the next length
                    // at the new position.
                    buffer.position(buffer.position() + 11 + remaining);
                    if (flig) {
                        buffer.compact().flip();
                    }
                }
            }
        }
    }

    @Override
    public EncodedKey parse(ByteBuffer buffer) {
        return this.findFrame(buffer, true);
    }
}
