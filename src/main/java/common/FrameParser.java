package common;

import java.nio.ByteBuffer;

/**
 * Cuts the next complete unit out of received bytes, or null while more bytes are needed.
 */
public interface FrameParser {
    EncodedKey parse(ByteBuffer buffer);
}
