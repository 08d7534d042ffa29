package app.model4;

import java.io.Serializable;

/**
 * One ECU configuration record of the anti-theft platform.
 */
public class ConfigInfoPzz implements Serializable {

    private String ecuCode;
    private String eigenvalueCode;
    private String configInfo;

    public void setEcuCode(String ecuCode) {
        this.ecuCode = ecuCode;
    }

    public void setEigenvalueCode(String eigenvalueCode) {
        this.eigenvalueCode = eigenvalueCode;
    }

    public void setConfigInfo(String configInfo) {
        this.configInfo = configInfo;
    }
}
