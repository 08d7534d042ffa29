/*
 * Builds a request carrying only this code, with index 0 and an empty payload.
 */
package device.protocol2;

import protocol.BaseReq;

public final class VersionReq extends BaseReq
{
    public static final byte[] code = {0, 2};

    public VersionReq()
    {
        super(new byte[0], 0, code);
    }

    @Override
    public String toString()
    {
        return "VersionReq{" +
                '}';
    }
}
