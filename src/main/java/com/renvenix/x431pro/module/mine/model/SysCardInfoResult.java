/*
 * Extends BaseResponse with one SysCardInfoDTO, which is null until setSysCardInfo is called.
 * toString then prints sysCardInfo=null; otherwise it embeds that object's own toString.
 */
package com.renvenix.x431pro.module.mine.model;

import app.net.BaseResponse;

public class SysCardInfoResult extends BaseResponse {
    private static final long serialVersionUID = 4826340581939675927L;
    private SysCardInfoDTO sysCardInfo;

    @Override
    public String toString() {
        return "SysCardInfoResult{" +
                "sysCardInfo=" + sysCardInfo +
                '}';
    }

    public SysCardInfoDTO getSysCardInfo() {
        return sysCardInfo;
    }

    public void setSysCardInfo(SysCardInfoDTO sysCardInfo) {
        this.sysCardInfo = sysCardInfo;
    }
}
