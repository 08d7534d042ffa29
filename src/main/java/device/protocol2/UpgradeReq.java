/*
 * Builds an upgrade request whose payload carries a flag and a UTF-8 string. operate is always 0,
 * matching the zero byte written after the flag.
 */
package device.protocol2;

import protocol.BaseReq;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class UpgradeReq extends BaseReq
{
    public static final byte[] code = {2, 4};

    public final byte operate;

    public final byte flag;

    public final String url;

    public UpgradeReq(byte flag, String url)
    {
        super(encode(flag, url), 0, code);
        this.flag = flag;
        this.operate = 0;
        this.url = url;
    }

    /**
     * Writes the flag, a zero byte, the string's UTF-8 length as a big-endian short, then the
     * bytes. For "ab" that is 6 bytes with length 0x0002.
     */
    private static byte[] encode(byte flag, String url)
    {
        var buffer = ByteBuffer.allocate(2048);
        buffer.put(flag);
        buffer.put((byte) 0);
        buffer.putShort((short) url.getBytes(StandardCharsets.UTF_8).length);
        var urlBytes = url.getBytes(StandardCharsets.UTF_8);
        buffer.put(urlBytes, 0, urlBytes.length);
        buffer.flip();
        var bytes = new byte[buffer.limit()];
        buffer.get(bytes);
        buffer.clear();
        return bytes;
    }

    @Override
    public String toString()
    {
        return "UpgradeReq{" +
                "flag=" + flag +
                ", operate=" + operate +
                ", url=" + url +
                '}';
    }
}
