package device.protocol2;

import protocol.BaseReq;

public final class StatusReq extends BaseReq
{
    public static final byte[] code = {2, 2};

    /**
     * Builds with an empty payload and this request's code. Being protected, only same-package code can create it.
     */
    protected StatusReq()
    {
        super(new byte[0], 0, code);
    }
}
