/*
 * Holds one configuration entry made of an ECU code, an eigenvalue code and its configInfo string,
 * with getters, setters and a readable toString.
 */
package app.model4;

import app.net.BaseModel;

public final class ConfigInfo extends BaseModel
{
    private String ecuCode;

    private String eigenvalueCode;

    private String configInfo;

    /**
     * Builds a debug text of the three fields, each in single quotes; a null field prints as null,
     * so an unset ecuCode shows as ecuCode='null'.
     */
    @Override
    public String toString()
    {
        return "GwmConfigInfoPzz{" +
                "ecuCode='" + ecuCode + '\'' +
                ", eigenvalueCode='" + eigenvalueCode + '\'' +
                ", configInfo='" + configInfo + '\'' +
                '}';
    }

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
}
