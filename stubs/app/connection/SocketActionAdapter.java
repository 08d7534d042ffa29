package app.connection;

import app.socket.HeartbeatSender;
import app.socket.OutgoingMessage;
import app.socketconfig.ConnectionInfo;

/** Stand-in for the OkSocket library's SocketActionAdapter: connection events, each empty by default. */
public abstract class SocketActionAdapter {

    public void onSocketConnectionSuccess() {
    }

    public void onSocketDisconnection(ConnectionInfo info, Exception e) {
    }

    public void onSocketConnectionFailed(ConnectionInfo info, Exception e) {
    }

    public void onPulseSend(HeartbeatSender pulse) {
    }

    public void onSocketReadResponse(OriginalData data) {
    }

    public void onSocketWriteResponse(OutgoingMessage message) {
    }
}
