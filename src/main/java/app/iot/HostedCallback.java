package app.iot;

import app.socketconfig.SocketOptions;

/**
 * Runs socket callbacks on the main thread of the socket manager it was created with.
 */
public final class HostedCallback extends SocketOptions.CallbackDispatcher {
    public final IotSocketManager manager;

    public HostedCallback(IotSocketManager socketManager) {
        this.manager = socketManager;
    }

    @Override
    public void dispatch(Runnable callback) {
        manager.mainHandler.post(callback);
    }
}
