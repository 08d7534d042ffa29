/*
 * Builds a request with code {5, 3} and index 0 whose payload is empty.
 */
package device.protocol2;

import protocol.BaseReq;
import java.nio.ByteBuffer;

public final class NetworkTrafficReq extends BaseReq
{
    public static final byte[] code = {5, 3};

    public NetworkTrafficReq()
    {
        super(encode(), 0, code);
    }

    /**
     * Nothing is written, so flip sets the limit to zero and an empty array is returned.
     */
    private static byte[] encode()
    {
        var buffer = ByteBuffer.allocate(2048);
        buffer.flip();
        var bytes = new byte[buffer.limit()];
        buffer.get(bytes);
        buffer.clear();
        return bytes;
    }

    @Override
    public String toString()
    {
        return "NetworkTrafficReq{" +
                '}';
    }
}
