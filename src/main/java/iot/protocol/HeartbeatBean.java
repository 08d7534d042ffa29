/*
 * Heartbeat message. getPuseBean builds one whose head carries command 0002 and the given MAC as
 * serial, and it keeps the inherited empty body, so parse sends only the head and checksum.
 */
package iot.protocol;

import app.socket.HeartbeatSender;

public final class HeartbeatBean extends BaseIotBean implements HeartbeatSender {

    public static HeartbeatBean getPuseBean(String mac) {
        HeartbeatBean iotHeartheatSendBean = new HeartbeatBean();
        IotHead iotHead = new IotHead("0002", mac);
        iotHeartheatSendBean.setIotHead(iotHead);
        return iotHeartheatSendBean;
    }

}
