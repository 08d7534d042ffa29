/*
 * Certificate signing bean made of six string fields with plain getters and setters. It defines no
 * toString, so printing it uses the inherited one.
 */
package app.zalreren;

import app.net.BaseModel;

public final class CertSignBean extends BaseModel {

    /**
     * cip1 and cip2 are kept as opaque strings, and nothing here parses or checks them.
     */
    private String cip1;
    private String cip2;
    private String certId;
    private String phone;
    private String email;
    /**
     * The sign value is stored as given, and no signing or verification happens in this class.
     */
    private String sign;

    public String getCip1() {
        return cip1;
    }

    public void setCip1(String cip1) {
        this.cip1 = cip1;
    }

    public String getCip2() {
        return cip2;
    }

    public void setCip2(String cip2) {
        this.cip2 = cip2;
    }

    public String getCertId() {
        return certId;
    }

    public void setCertId(String certId) {
        this.certId = certId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
