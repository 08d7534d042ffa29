package app.cloud;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;

import app.socket3.BaseSocketController;

/** Sends packets of the cloud relay's protocol on its controller's session. */
public abstract class SessionSender {
    public final BaseSocketController controller;

    protected SessionSender(BaseSocketController controller) {
        this.controller = controller;
    }

    /** False when the controller has no open session. */
    public boolean send(int businessId, byte[] data) {
        IoSession session = controller.session;
        if (session == null || !session.isConnected()) {
            return false;
        }
        session.write(IoBuffer.wrap(DataPackage.encode(businessId, data)));
        return true;
    }
}
