/*
 * Extends SocketBaseMessage to carry three lists of EP_ECUInfoBean entries plus an OBDCheckInfo,
 * each with plain getters and setters. The lists are kept as given with no copying, and each stays
 * null until its setter runs, so callers should check for null before iterating. toString prints
 * all four fields and expands obdCheckInfo through OBDCheckInfo's toString.
 */
package com.renvenix.x431pro.module.diagnose.model;

import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_ECUInfoBean;

import app.socket.SocketBaseMessage;

import java.util.List;

public class OBDCheckItem  extends SocketBaseMessage{
    private List<EP_ECUInfoBean> ecm;
    private List<EP_ECUInfoBean> ppcm;
    private List<EP_ECUInfoBean> ocm;
    private OBDCheckInfo obdCheckInfo;

    @Override
    public String toString() {
        return "OBDCheckItem{" +
            "ecm=" + ecm +
            ", ppcm=" + ppcm +
            ", ocm=" + ocm +
            ", obdCheckInfo=" + obdCheckInfo +
            '}';
    }

    public List<EP_ECUInfoBean> getEcm() {
        return ecm;
    }

    public List<EP_ECUInfoBean> getPpcm() {
        return ppcm;
    }

    public List<EP_ECUInfoBean> getOcm() {
        return ocm;
    }

    public OBDCheckInfo getObdCheckInfo() {
        return obdCheckInfo;
    }

    public void setEcm(List<EP_ECUInfoBean> ecm) {
        this.ecm = ecm;
    }

    public void setPpcm(List<EP_ECUInfoBean> ppcm) {
        this.ppcm = ppcm;
    }

    public void setOcm(List<EP_ECUInfoBean> ocm) {
        this.ocm = ocm;
    }

    public void setObdCheckInfo(OBDCheckInfo obdCheckInfo) {
        this.obdCheckInfo = obdCheckInfo;
    }
}
