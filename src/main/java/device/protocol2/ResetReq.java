package device.protocol2;

import protocol.BaseReq;

public final class ResetReq extends BaseReq
{
    public static final byte[] code = {5, 2};

    /**
     * Builds with a null payload and code. Being protected, only same-package code can create it.
     */
    protected ResetReq()
    {
        super(null, 0, null);
    }
}
