package device.protocol2;

import protocol.BaseReq;

public final class ProbeReq extends BaseReq
{
    public static final byte[] code = {3, 3};

    /**
     * Builds with a null payload and code. Being protected, only same-package code can create it.
     */
    protected ProbeReq()
    {
        super(null, 0, null);
    }
}
