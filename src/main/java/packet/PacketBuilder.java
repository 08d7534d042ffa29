package packet;

import hex.HexUtils;

/** Closes a hex 55 AA frame with its check byte and turns it into the bytes to write. */
public final class PacketBuilder {

    public static byte[] build(StringBuilder frame, String checksum) {
        return HexUtils.hexToBytes(frame.append(checksum).toString());
    }
}
