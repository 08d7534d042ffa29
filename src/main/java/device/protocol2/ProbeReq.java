package device.protocol2;

import protocol.BaseReq;

public final class ProbeReq extends BaseReq
{
    public static final byte[] code = {3, 3};

    /**
     * Builds with an empty payload and this request's code. Being protected, only same-package code can create it.
     */
    protected ProbeReq()
    {
        super(new byte[0], 0, code);
    }
}
