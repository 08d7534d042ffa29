/*
 * Builds a request carrying this code, index 0 and no payload.
 */
package device.protocol2;

import protocol.BaseReq;

public final class PingReq2 extends BaseReq
{
    public static final byte[] code = {1, 0};

    public PingReq2()
    {
        super(new byte[0], 0, code);
    }
}
