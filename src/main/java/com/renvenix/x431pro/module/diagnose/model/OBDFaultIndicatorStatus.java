/*
 * Holds five String fields about an OBD fault indicator check, each with a plain getter and setter
 * and no validation. indicatorLampIsQualified and faultLampIsLighted are Strings rather than
 * booleans, so no code here sets which text means true. Callers comparing them must agree on the
 * exact values. toString quotes every field, so an unset one prints as 'null'.
 */
package com.renvenix.x431pro.module.diagnose.model;

public class OBDFaultIndicatorStatus {
    private String indicatorLampIsQualified;
    private String cummunicationStatus;
    /**
     * Nothing here ties this field to cummunicationStatus, so each must be set on its own and they
     * can disagree.
     */
    private String cummunicationFailedReasons;
    private String faultLampIsLighted;
    private String faultCodeAndInfo;

    @Override
    public String toString() {
        return "OBDFaultIndicatorStatus{" +
            "indicatorLampIsQualified='" + indicatorLampIsQualified + '\'' +
            ", cummunicationStatus='" + cummunicationStatus + '\'' +
            ", cummunicationFailedReasons='" + cummunicationFailedReasons + '\'' +
            ", faultLampIsLighted='" + faultLampIsLighted + '\'' +
            ", faultCodeAndInfo='" + faultCodeAndInfo + '\'' +
            '}';
    }

    public String getIndicatorLampIsQualified() {
        return indicatorLampIsQualified;
    }

    public String getCummunicationStatus() {
        return cummunicationStatus;
    }

    public String getCummunicationFailedReasons() {
        return cummunicationFailedReasons;
    }

    public String getFaultLampIsLighted() {
        return faultLampIsLighted;
    }

    public String getFaultCodeAndInfo() {
        return faultCodeAndInfo;
    }

    public void setIndicatorLampIsQualified(String indicatorLampIsQualified) {
        this.indicatorLampIsQualified = indicatorLampIsQualified;
    }

    public void setCummunicationStatus(String cummunicationStatus) {
        this.cummunicationStatus = cummunicationStatus;
    }

    public void setCummunicationFailedReasons(String cummunicationFailedReasons) {
        this.cummunicationFailedReasons = cummunicationFailedReasons;
    }

    public void setFaultLampIsLighted(String faultLampIsLighted) {
        this.faultLampIsLighted = faultLampIsLighted;
    }

    public void setFaultCodeAndInfo(String faultCodeAndInfo) {
        this.faultCodeAndInfo = faultCodeAndInfo;
    }
}
