/*
 * Carries seven reply values on top of BaseModel: license, OBD serial, message, code, a burn time
 * and two vwkey strings. Every accessor reads or writes one field directly with no validation or
 * conversion, so unset strings stay null.
 */
package com.renvenix.x431pro.module.mine.model;

import app.net.BaseModel;

public class CopySnResponse extends BaseModel {

    private String license;
    private String obdSN;
    private String message;
    private String vwkeyRndCode;
    /**
     * A long rather than a String, so a missing value reads as 0, not null, and cannot be told
     * apart from an explicit 0. The code does not give its unit.
     */
    private long burnTime;
    private String code;
    private String vwkeycoperSN;

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getObdSN() {
        return obdSN;
    }

    public void setObdSN(String obdSN) {
        this.obdSN = obdSN;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getVwkeyRndCode() {
        return vwkeyRndCode;
    }

    public void setVwkeyRndCode(String vwkeyRndCode) {
        this.vwkeyRndCode = vwkeyRndCode;
    }

    public long getBurnTime() {
        return burnTime;
    }

    public void setBurnTime(long burnTime) {
        this.burnTime = burnTime;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getVwkeycoperSN() {
        return vwkeycoperSN;
    }

    public void setVwkeycoperSN(String vwkeycoperSN) {
        this.vwkeycoperSN = vwkeycoperSN;
    }
}
