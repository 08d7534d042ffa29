package device.protocol2;

import protocol.BaseReq;

public final class DataReq extends BaseReq
{
    public static final byte[] code = {4, 7};

    /**
     * Builds with a null payload and code. Being protected, only same-package code can create it.
     */
    protected DataReq()
    {
        super(null, 0, null);
    }
}
