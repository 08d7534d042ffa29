/*
 * Wraps a BaseResponse around a single SysAppMessageDto held in one field; toString prints that
 * message, or null if it was never set.
 */
package com.renvenix.x431pro.module.mine.model;

import app.net.BaseResponse;

public class GetlatestMessagesResponse extends BaseResponse {
    /**
     * Keeping this value fixed lets serialized instances reload after compatible edits.
     */
    private static final long serialVersionUID = -5394747854907447074L;
    private SysAppMessageDto sysAppMessage;

    @Override
    public String toString() {
        return "GetlatestMessagesResponse{" +
                "sysAppMessage=" + sysAppMessage +
                '}';
    }

    public SysAppMessageDto getSysAppMessage() {
        return sysAppMessage;
    }

    public void setSysAppMessage(SysAppMessageDto sysAppMessage) {
        this.sysAppMessage = sysAppMessage;
    }
}
