package app.model;

import java.io.Serializable;

/**
 * A country of the sign-up form: name, number code and whether it gets SMS codes.
 */
public class CountryInfo implements Serializable {

    private String display;
    private String ncode;
    private int pre_code;
    private int is_sms;

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getNcode() {
        return ncode;
    }

    public void setNcode(String ncode) {
        this.ncode = ncode;
    }

    public int getPre_code() {
        return pre_code;
    }

    public void setPre_code(int pre_code) {
        this.pre_code = pre_code;
    }

    public int getIs_sms() {
        return is_sms;
    }

    public void setIs_sms(int is_sms) {
        this.is_sms = is_sms;
    }
}
