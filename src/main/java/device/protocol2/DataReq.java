package device.protocol2;

import protocol.BaseReq;

public final class DataReq extends BaseReq
{
    public static final byte[] code = {4, 7};

    /**
     * Builds with an empty payload and this request's code. Being protected, only same-package code can create it.
     */
    protected DataReq()
    {
        super(new byte[0], 0, code);
    }
}
