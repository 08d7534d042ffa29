/*
 * Holds a system code and the date it takes effect, both as text, on top of BaseResponse.
 */
package com.renvenix.x431pro.module.diagnose.model;

import app.net.BaseResponse;

public class SystemCodeResult extends BaseResponse {

    private String systemCode;

    /**
     * 生效日期
     */
    private String effectDate;

    public String getEffectDate() {
        return effectDate;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public void setEffectDate(String effectDate) {
        this.effectDate = effectDate;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    /**
     * Quotes each value, so codes A1 and B2 print as SystemCodeResult{systemCode='A1',
     * effectDate='B2'}, and an unset field prints as 'null'.
     */
    @Override
    public String toString() {
        return "SystemCodeResult{" +
                "systemCode='" + systemCode + '\'' +
                ", effectDate='" + effectDate + '\'' +
                '}';
    }
}
