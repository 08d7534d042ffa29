package app.codec;

import java.nio.charset.StandardCharsets;

/** Text fields of the vehicle software's frames: UTF-8 bytes, ended early by a 0 byte. */
public final class ClientLock {

    public static String decodeString(byte[] bytes, int offset, int length) {
        int end = offset;
        while (end < offset + length && bytes[end] != 0) {
            end++;
        }
        return new String(bytes, offset, end - offset, StandardCharsets.UTF_8);
    }
}
