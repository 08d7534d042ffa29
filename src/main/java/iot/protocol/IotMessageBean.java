/*
 * Inbound message bean. resolve decodes the hex body held by BaseIotBean into an IotMessage. With
 * no body it returns early and keeps any earlier IotMessage.
 */
package iot.protocol;

import android.text.TextUtils;

public final class IotMessageBean extends BaseIotBean {
    private IotMessage iotMessage;

    public IotMessage getIotMessage() {
        return iotMessage;
    }

    public void resolve() {
        if (TextUtils.isEmpty(getHexBody())) return;
        setIotMessage(new IotMessage(getHexBody()));
    }

    public void setIotMessage(IotMessage iotMessage) {
        this.iotMessage = iotMessage;
    }
}
