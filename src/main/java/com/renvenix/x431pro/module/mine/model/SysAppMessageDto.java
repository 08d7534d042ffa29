/*
 * Carries one app message record as four strings: an id, a title, a creator and a creation time
 * kept as text. The accessors read and write the fields directly.
 */
package com.renvenix.x431pro.module.mine.model;

import java.io.Serializable;

public class SysAppMessageDto implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible field changes.
     * Changing this number makes earlier streams fail to deserialize.
     */
    private static final long serialVersionUID = -5394747854907447074L;
    private String appMsgId;
    private String messageTitle;
    private String msgCreator;
    /**
     * createTime is held as an unparsed String, so sorting by it orders text, not time.
     */
    private String createTime;

    @Override
    public String toString() {
        return "SysAppMessageDto{" +
                "appMsgId='" + appMsgId + '\'' +
                ", messageTitle='" + messageTitle + '\'' +
                ", msgCreator='" + msgCreator + '\'' +
                ", createTime='" + createTime + '\'' +
                '}';
    }

    public String getAppMsgId() {
        return appMsgId;
    }

    public void setAppMsgId(String appMsgId) {
        this.appMsgId = appMsgId;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public String getMsgCreator() {
        return msgCreator;
    }

    public void setMsgCreator(String msgCreator) {
        this.msgCreator = msgCreator;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
