/*
 * Builds a handshake request whose payload is a type byte, an operate byte and a length-prefixed
 * UTF-8 string. The constructor encodes the payload first, then keeps the three inputs as public
 * fields for toString.
 */
package device.protocol2;

import protocol.BaseReq;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class HandshakeReq2 extends BaseReq
{
    public static final byte[] code = {4, 5};

    public final byte type;

    public final byte operate;

    public final String flashData;

    public HandshakeReq2(byte type, byte operate, String flashData)
    {
        super(encode(type, operate, flashData), 0, code);
        this.type = type;
        this.operate = operate;
        this.flashData = flashData;
    }

    /**
     * Lays out type, operate, one length byte and the UTF-8 bytes. For "abc" the payload is 6
     * bytes, with 3 in the length byte.
     */
    private static byte[] encode(byte type, byte operate, String flashData)
    {
        var buffer = ByteBuffer.allocate(2048);
        buffer.put(type);
        buffer.put(operate);
        buffer.put((byte) flashData.getBytes(StandardCharsets.UTF_8).length);
        var flashDataBytes = flashData.getBytes(StandardCharsets.UTF_8);
        buffer.put(flashDataBytes, 0, flashDataBytes.length);
        buffer.flip();
        var bytes = new byte[buffer.limit()];
        buffer.get(bytes);
        buffer.clear();
        return bytes;
    }

    @Override
    public String toString()
    {
        return "HandshakeReq{" +
                "type=" + type +
                ", operate=" + operate +
                ", flashData=" + flashData +
                '}';
    }
}
