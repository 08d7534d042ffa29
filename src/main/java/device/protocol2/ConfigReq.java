package device.protocol2;

import protocol.BaseReq;

public final class ConfigReq extends BaseReq
{
    public static final byte[] code = {5, 1};

    /**
     * Builds with an empty payload and this request's code. Being protected, only same-package code can create it.
     */
    protected ConfigReq()
    {
        super(new byte[0], 0, code);
    }
}
