/*
 * Holds the result of configuring one ECU: VIN, ECU code, eigenvalue code, configInfo string and
 * token, plus a message. It repeats three fields of ConfigInfo but is a separate class, so values
 * must be copied between them field by field.
 */
package app.model4;

import app.net.BaseModel;

public final class EcuConfigResult extends BaseModel
{
    private String vin;
    private String ecuCode;
    private String eigenvalueCode;
    private String configInfo;
    private String token;

    /**
     * A message string stored beside the data; nothing here ties it to success or failure.
     */
    private String msg;


    public String getConfigInfo()
    {
        return configInfo;
    }

    public String getEcuCode()
    {
        return ecuCode;
    }

    public String getEigenvalueCode()
    {
        return eigenvalueCode;
    }

    public String getMsg()
    {
        return msg;
    }

    public String getToken()
    {
        return token;
    }

    public String getVin()
    {
        return vin;
    }

    public void setConfigInfo(String configInfo)
    {
        this.configInfo = configInfo;
    }

    public void setEcuCode(String ecuCode)
    {
        this.ecuCode = ecuCode;
    }

    public void setEigenvalueCode(String eigenvalueCode)
    {
        this.eigenvalueCode = eigenvalueCode;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public void setVin(String vin)
    {
        this.vin = vin;
    }
}
