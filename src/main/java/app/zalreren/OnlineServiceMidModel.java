/*
 * Carries the four sec_ values (key, mode, sign and text) as plain strings with getters and
 * setters, and does no processing on them.
 */
package app.zalreren;

import app.net.BaseModel;

public final class OnlineServiceMidModel extends BaseModel {

    /**
     * Nothing here encodes, decodes or checks sec_key; it is stored exactly as it was set.
     */
    private String sec_key;
    private String sec_mode;
    private String sec_sign;
    private String sec_text;

    public String getSec_key() {
        return sec_key;
    }

    public void setSec_key(String sec_key) {
        this.sec_key = sec_key;
    }

    public String getSec_mode() {
        return sec_mode;
    }

    public void setSec_mode(String sec_mode) {
        this.sec_mode = sec_mode;
    }

    public String getSec_sign() {
        return sec_sign;
    }

    public void setSec_sign(String sec_sign) {
        this.sec_sign = sec_sign;
    }

    public String getSec_text() {
        return sec_text;
    }

    public void setSec_text(String sec_text) {
        this.sec_text = sec_text;
    }

    @Override
    public String toString() {
        // Prints sec_mode first and sec_key second, which is not declaration order, and wraps each
        // value in single quotes so an unset one shows as 'null'.
        return "OnlineServiceMidModel{" +
                "sec_mode='" + sec_mode + '\'' +
                ", sec_key='" + sec_key + '\'' +
                ", sec_text='" + sec_text + '\'' +
                ", sec_sign='" + sec_sign + '\'' +
                '}';
    }
}
