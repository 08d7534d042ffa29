/*
 * Lists Dos service entries, each pairing a service code with a business code. The constructor
 * sets serviceVersion to "" for every constant, and nothing here changes it, so getServiceVersion
 * returns "" for all three.
 */
package app.dos;

public enum DosServiceCode {
    COMMON_CONFIG_SERVICE_BASE_CONFIG("CommonConfigService", "BaseConfig"),
    COMMON_FEEDBACK_SERVICE_FEEDBACK_SEND("CommonFeedbackService", "FeedbackSend"),
    FCA_SGW_EUROPLE_DIAGNOSTIC_CERTIFICATES("FcaSgwEuropleService", "DiagnosticCertificates");

    /** 服务代码 */
    private String serviceCode;
    /** 业务代码 */
    private String bizCode;
    /** 服务版本 */
    private String serviceVersion;

    private DosServiceCode(String serviceCode, String bizCode) {
        this.serviceCode = serviceCode;
        this.bizCode = bizCode;
        this.serviceVersion = "";
    }

    /**
     * @return the bizCode
     */
    public String getBizCode() {
        return this.bizCode;
    }

    /**
     * @return the serviceCode
     */
    public String getServiceCode() {
        return this.serviceCode;
    }

    /**
     * @return the serviceVersion
     */
    public String getServiceVersion() {
        return this.serviceVersion;
    }
}
