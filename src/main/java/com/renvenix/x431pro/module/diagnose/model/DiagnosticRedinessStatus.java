/*
 * Holds the result of a diagnostic readiness query as two raw strings, a flag saying whether any
 * incomplete item exists and the text of that item, with getters, setters and a toString for
 * logging.
 */
package com.renvenix.x431pro.module.diagnose.model;

/**
 * 查询诊断就绪性结果。
 * {"isHasInCompleteItem":"Y","inCompleteItem":"EGR准备就绪(未完成)"};
 */

public class DiagnosticRedinessStatus {
    /**
     * Kept as the raw string received, such as "Y"; no method here turns it into a boolean, so
     * callers compare the text themselves.
     */
    private String isHasInCompleteItem;
    private String inCompleteItem;


    public String getInCompleteItem() {
        return inCompleteItem;
    }

    public String getIsHasInCompleteItem() {
        return isHasInCompleteItem;
    }

    public void setInCompleteItem(String inCompleteItem) {
        this.inCompleteItem = inCompleteItem;
    }

    public void setIsHasInCompleteItem(String isHasInCompleteItem) {
        this.isHasInCompleteItem = isHasInCompleteItem;
    }

    @Override
    public String toString() {
        return "DiagnosticRedinessStatus{" +
                "isHasInCompleteItem='" + isHasInCompleteItem + '\'' +
                ", inCompleteItem='" + inCompleteItem + '\'' +
                '}';
    }
}
