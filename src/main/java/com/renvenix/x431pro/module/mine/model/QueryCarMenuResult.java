/*
 * Adds to BaseResponse a list of CommerCarMenu entries plus erpCode, lanId, serialNo, softConfId
 * and softConfName, all stored and returned by plain accessors with no checks.
 */
package com.renvenix.x431pro.module.mine.model;

import app.net.BaseResponse;

import java.util.List;

public class QueryCarMenuResult extends BaseResponse {
    private static final long serialVersionUID = -2407217813289095599L;
    private List<CommerCarMenu> commerCarMenus;
    private String erpCode;
    private int lanId;
    private String serialNo;
    private int softConfId;
    private String softConfName;

    @Override
    public String toString() {
        // serialNo is the only field left out of this text; the list prints through each element's
        // own toString.
        return "QueryCarMenuResult{softConfId=" + this.softConfId + ", lanId=" + this.lanId + ", softConfName='" + this.softConfName + "', erpCode='" + this.erpCode + "', commerCarMenus=" + this.commerCarMenus + '}';
    }

    /**
     * Returns a literal copy of serialVersionUID, so the two values must be changed together or
     * they will disagree.
     */
    public static long getSerialVersionUID() {
        return -2407217813289095599L;
    }

    public List<CommerCarMenu> getCommerCarMenus() {
        return this.commerCarMenus;
    }

    public String getErpCode() {
        return this.erpCode;
    }

    public int getLanId() {
        return this.lanId;
    }

    public String getSerialNo() {
        return this.serialNo;
    }

    public int getSoftConfId() {
        return this.softConfId;
    }

    public String getSoftConfName() {
        return this.softConfName;
    }

    /**
     * Keeps the caller's list object without copying, and getCommerCarMenus hands that same object
     * back.
     */
    public void setCommerCarMenus(List<CommerCarMenu> commerCarMenus) {
        this.commerCarMenus = commerCarMenus;
    }

    public void setErpCode(String erpCode) {
        this.erpCode = erpCode;
    }

    public void setLanId(int lanId) {
        this.lanId = lanId;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setSoftConfId(int softConfId) {
        this.softConfId = softConfId;
    }

    public void setSoftConfName(String softConfName) {
        this.softConfName = softConfName;
    }
}
