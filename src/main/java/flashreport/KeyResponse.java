package flashreport;

import chery.report.BaseInfo;

/** The key service's answer: an encrypted package's key, encrypted to the tablet's public key (Base64). */
public final class KeyResponse extends BaseInfo {
    private String keyValue;

    public String getKeyValue() {
        return keyValue;
    }
}
