package device.protocol2;

import protocol.BaseReq;

public final class ConfigReq extends BaseReq
{
    public static final byte[] code = {5, 1};

    /**
     * Builds with a null payload and code. Being protected, only same-package code can create it.
     */
    protected ConfigReq()
    {
        super(null, 0, null);
    }
}
