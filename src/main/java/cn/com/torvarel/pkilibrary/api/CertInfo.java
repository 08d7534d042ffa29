/*
 * Mutable holder for a certificate's details: its CertState, its validity start and end times kept
 * as plain strings, and its cn, serial number, issuer and subject. Every field starts as null and
 * changes only through its own setter. CryptoApi.getCertState hands out a new instance, so each
 * field stays null until something sets it. toString prints all seven fields, with the string
 * fields quoted, which makes it suitable for log output.
 */
package cn.com.torvarel.pkilibrary.api;

/**
 * Certificate information.
 *
 */

public class CertInfo {

    private CertState certState;

    /**
     * Start and end times are stored as text; no date format is checked or parsed here.
     */
    private String certStartTime;

    private String certEndTime;

    private String cn;

    private String serialNumber;

    private String issuer;

    private String subject;

    public CertState getCertState() {
        return certState;
    }

    public void setCertState(CertState certState) {
        this.certState = certState;
    }

    public String getCertStartTime() {
        return certStartTime;
    }

    public void setCertStartTime(String certStartTime) {
        this.certStartTime = certStartTime;
    }

    public String getCertEndTime() {
        return certEndTime;
    }

    public void setCertEndTime(String certEndTime) {
        this.certEndTime = certEndTime;
    }

    public String getCn() {
        return cn;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getIssuer() {
        return issuer;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    @Override
    public String toString() {
        // A null field prints as the word null, and certState prints as its enum constant name.
        return "CertInfo{" +
                "certState=" + certState +
                ", certStartTime='" + certStartTime + '\'' +
                ", certEndTime='" + certEndTime + '\'' +
                ", cn='" + cn + '\'' +
                ", serialNumber='" + serialNumber + '\'' +
                ", issuer='" + issuer + '\'' +
                ", subject='" + subject + '\'' +
                '}';
    }
}
