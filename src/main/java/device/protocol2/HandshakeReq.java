/*
 * Builds the handshake body: the fixed bytes 0x0F and 0x01, then the serial number's UTF-8 bytes
 * fitted to 12 bytes, sent with header {0x00, 0x00} and sequence 0. The protocol and type fields
 * hold the same two fixed bytes for toString.
 */
package device.protocol2;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import protocol.BaseReq;
import common.FrameUtil;

public final class HandshakeReq extends BaseReq {
    /**
     * 握手命令
     */
    public static final byte[] HEADER = new byte[]{0x00, 0x00};
    public final byte protocol;
    public final byte type;
    public final String sn;

    private static byte[] encode(String sn) {
        var buffer = ByteBuffer.allocate(2 * 1024);
        String[] table = FrameUtil.STRING_TABLE;

        buffer.put((byte) 0x0F);
        buffer.put((byte) 0x01);
        // copyOf pads with zero bytes or cuts to exactly 12, so the body is always 14 bytes; a
        // 10-byte serial gets two trailing zeros.
        var snBytesUtf8 = Arrays.copyOf(
                sn.getBytes(StandardCharsets.UTF_8), 12);
        buffer.put(snBytesUtf8, 0, snBytesUtf8.length);

        buffer.flip();
        var body = new byte[buffer.limit()];
        buffer.get(body);
        buffer.clear();
        return body;
    }

    public HandshakeReq(String sn) {
        super(encode(sn), 0, HEADER);
        this.protocol = 0x0F;
        this.type = 0x01;
        this.sn = sn;
    }

    @Override
    public String toString() {
        return "HandshakeReq{" +
                "protocol=" + protocol +
                ", type=" + type +
                ", sn=" + sn +
                '}';
    }
}
