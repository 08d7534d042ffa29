/*
 * Bundles the six strings of a confword request: sn, check code, VIN, ECU type, result and
 * confword code. The single constructor sets all of them at once; there is no no-argument
 * constructor, so each instance starts populated from its arguments and setters change fields
 * afterwards.
 */
package app.model4;

import app.net.BaseModel;

/**
 * 激活请求数据
 */

public final class ConfwordRequest extends BaseModel
{
    private static final long serialVersionUID = -7851500224118445833L;

    private String checkCode;

    private String vin;

    private String ecuType;

    private String result;

    private String confwordCode;

    private String sn;

    /**
     * Arguments run sn, checkCode, vin, ecuType, result, confwordCode; all are Strings, so a
     * swapped pair compiles silently and only shows up as wrong field values.
     */
    public ConfwordRequest(String sn, String checkCode, String vin, String ecuType, String result, String confwordCode)
    {
        this.sn = sn;
        this.checkCode = checkCode;
        this.vin = vin;
        this.ecuType = ecuType;
        this.result = result;
        this.confwordCode = confwordCode;
    }

    public String getCheckCode()
    {
        return checkCode;
    }

    public String getConfwordCode()
    {
        return confwordCode;
    }

    public String getEcuType()
    {
        return ecuType;
    }

    public String getResult()
    {
        return result;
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

    public void setConfwordCode(String confwordCode)
    {
        this.confwordCode = confwordCode;
    }

    public void setEcuType(String ecuType)
    {
        this.ecuType = ecuType;
    }

    public void setResult(String result)
    {
        this.result = result;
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
