package remote;

import common.EventListener;

/** Stands in for the remote diagnosis manager: starts remote diagnosis for a serial number and tells its listener. */
public final class RemoteDiagManager {
    public static final int EVENT_STARTED = 1;
    private static RemoteDiagManager instance;
    public EventListener listener;
    public String serialNo;

    public static synchronized RemoteDiagManager getInstance() {
        if (instance == null) {
            instance = new RemoteDiagManager();
        }
        return instance;
    }

    public void start(String serialNo) {
        this.serialNo = serialNo;
        if (listener != null) {
            listener.onEventReceived(this, EVENT_STARTED, serialNo);
        }
    }
}
