/*
 * Bundles the sn, check code, VIN and configuration type code of a confirm request as four strings
 * with getters and setters.
 */
package app.model4;

import app.net.BaseModel;

/**
 * 确认请求数据
 */
public final class ConfirmRequest extends BaseModel
{

    private static final long serialVersionUID = -2259187817755261791L;

    private String checkCode;

    private String vin;

    private String confTypeCode;

    private String sn;

    /**
     * The only constructor takes sn, checkCode, vin and confTypeCode in that order; all are
     * Strings, so swapping two compiles without error, and with no no-argument constructor every
     * instance starts from these four arguments.
     */
    public ConfirmRequest(String sn, String checkCode, String vin, String confTypeCode)
    {
        this.sn = sn;
        this.checkCode = checkCode;
        this.vin = vin;
        this.confTypeCode = confTypeCode;
    }

    public String getCheckCode()
    {
        return checkCode;
    }

    public String getConfTypeCode()
    {
        return confTypeCode;
    }

    public String getSn()
    {
        return sn;
    }

    public String getVin()
    {
        return vin;
    }

    public void setCheckCode(String checkCode)
    {
        this.checkCode = checkCode;
    }

    public void setConfTypeCode(String confTypeCode)
    {
        this.confTypeCode = confTypeCode;
    }

    public void setSn(String sn)
    {
        this.sn = sn;
    }

    public void setVin(String vin)
    {
        this.vin = vin;
    }
}
