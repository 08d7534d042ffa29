/*
 * Holds one element of GwmConfigInfoPzzResponse's list: an ecuCode, an eigenvalueCode and a
 * configInfo string, each filled through a plain setter.
 */
package app.model4;

import app.net.BaseModel;

public final class GwmConfigInfoPzz extends BaseModel {

    private String configInfo;
    private String ecuCode;
    private String eigenvalueCode;

    /**
     * Prints ecuCode first and configInfo last, which differs from the declaration order, where
     * configInfo comes first.
     */
    @Override
    public String toString() {

        return "GwmConfigInfoPzz{" +
                "ecuCode='" + ecuCode + '\'' +
                ", eigenvalueCode='" + eigenvalueCode + '\'' +
                ", configInfo='" + configInfo + '\'' +
                '}';

    }

    public String getConfigInfo() {
        return configInfo;
    }

    public String getEcuCode() {
        return ecuCode;
    }

    public String getEigenvalueCode() {
        return eigenvalueCode;
    }

    public void setConfigInfo(String configInfo) {
        this.configInfo = configInfo;
    }

    public void setEcuCode(String ecuCode) {
        this.ecuCode = ecuCode;
    }

    public void setEigenvalueCode(String eigenvalueCode) {
        this.eigenvalueCode = eigenvalueCode;
    }

}
