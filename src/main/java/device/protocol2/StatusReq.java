package device.protocol2;

import protocol.BaseReq;

public final class StatusReq extends BaseReq
{
    public static final byte[] code = {2, 2};

    /**
     * Builds with a null payload and code. Being protected, only same-package code can create it.
     */
    protected StatusReq()
    {
        super(null, 0, null);
    }
}
