/*
 * Stores three strings, regDate, serialNo and snState, with plain getters and setters and no
 * parsing or checks; toString prints them in serialNo, snState, regDate order.
 */
package com.renvenix.x431pro.module.mine.model;

import app.net.BaseModel;

public class ProductsRegDateDTO extends BaseModel {
    private static final long serialVersionUID = 3915347426207964865L;
    private String regDate;
    private String serialNo;
    private String snState;

    @Override
    public String toString() {
        // A null field shows up as the text "null", because string concatenation turns null into
        // that word.
        return "ProductsRegDateDTO [serialNo=" + this.serialNo + ", snState=" + this.snState + ", regDate=" + this.regDate + "]";
    }

    public String getRegDate() {
        return this.regDate;
    }

    public String getSerialNo() {
        return this.serialNo;
    }

    public String getSnState() {
        return this.snState;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setSnState(String snState) {
        this.snState = snState;
    }
}
