/*
 * Serializable value object holding a command ID, an outcome code and display text, with named
 * status and outcome constants.
 */
package com.renvenix.diagnosemodule.model;

import android.text.TextUtils;

import java.io.Serializable;

public class BaseSpeechCmdResult implements Serializable {

    public static final int STAUTS_AI_NOT_SUPPORT_SN = 161;
    public static final int STAUTS_AI_NEED_SELECT_SN = 162;
    public static final int STAUTS_SUCCESS = 160;
    /**
     * 需要登录
     */
    public static final int STAUTS_NEED_LOGIN = 163;
    public static final int STAUTS_AI_DOWNLOAD_AUTOSEARCH = 164;
    public static final int STAUTS_IS_DIAGFLAG = 165;
    public static final int DEAL_ERROR = -1;
    public static final int DEAL_SUCCESS = 0;
    public static final int DEAL_SUCCESS_FIX = 1;//fix no show
    public static final int DEAL_SUCCESS_FIX_SHOW = 2;//fix show
    public static final int DEAL_NOT_SPEAK = 3;
    private int cmdID;
    /**
     * Starts as DEAL_ERROR, so a result whose outcome was never set reads as a failure.
     */
    private int result = DEAL_ERROR;

    private String content;

    public int getCmdID() {
        return cmdID;
    }

    public void setCmdID(int cmdID) {
        this.cmdID = cmdID;
    }


    public String getContent() {
        return content;
    }

    /**
     * 去掉首个']'及其之前的序号，不需要显示序号
     */
    public void setContent(String content) {
        // Strips everything up to and including the first ']' only when something follows it, e.g.
        // "[3]Open door" becomes "Open door", while "abc]" or text without ']' is stored
        // unchanged, and null or empty is stored as given.
        if (!TextUtils.isEmpty(content) && content.contains("]") && content.indexOf("]") < content.length() - 1) {
            content = content.substring(content.indexOf("]") + 1);
            this.content = content;
        } else {
            this.content = content;
        }
    }


    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }


}
