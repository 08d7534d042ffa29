/*
 * Holds six values, each stored and returned unchanged by its setter and getter with no
 * validation. SoftwareItem keeps a list of these in softPackages.
 */
package chery.report;

import app.net.BaseModel;

public final class RenteBexInfo extends BaseModel {
    /**
     * The string fields are null until set and accept empty or null values unchanged.
     */
    private String digitalEnvelope;//数字信封
    private String fileDigestSign;//文件摘要签名
    /**
     * This is an int, so it reads 0 when never set. The setter stores any value without a range
     * check.
     */
    private int packageType;//软件包类型
    private String signCert;//签名证书
    private String renteBexName;//软件包名称
    private String renteBexUrl;//软件包路径

    public String getDigitalEnvelope() {
        return digitalEnvelope;
    }

    public String getFileDigestSign() {
        return fileDigestSign;
    }

    public int getPackageType() {
        return packageType;
    }

    public String getSignCert() {
        return signCert;
    }

    public String getRenteBexName() {
        return renteBexName;
    }

    public String getRenteBexUrl() {
        return renteBexUrl;
    }

    public void setDigitalEnvelope(String digitalEnvelope) {
        this.digitalEnvelope = digitalEnvelope;
    }

    public void setFileDigestSign(String fileDigestSign) {
        this.fileDigestSign = fileDigestSign;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public void setSignCert(String signCert) {
        this.signCert = signCert;
    }

    public void setRenteBexName(String renteBexName) {
        this.renteBexName = renteBexName;
    }

    public void setRenteBexUrl(String renteBexUrl) {
        this.renteBexUrl = renteBexUrl;
    }

}
