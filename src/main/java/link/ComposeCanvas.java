package link;

import java.util.ArrayList;

/**
 * State of the remote smart-link connection that its server dialogs show and change: the connect
 * mode (1: through a relay server the user picks), the relay servers with their speed test, the
 * chosen one, and the figures of the running session (start time, delay, bytes sent and received).
 */
public final class ComposeCanvas {
    private static ComposeCanvas instance;

    public int connectMode;
    public ArrayList<BaseFragment2> serverList;
    public int selectedServerIndex;
    public boolean serverSelected;
    public boolean serverChangeRequested;
    public boolean reconnectRequested;
    public boolean connected;
    public boolean speedTestStarted;
    public boolean speedTestDone;
    /** When the session started (System.currentTimeMillis()), 0 before it starts. */
    public long connectStartTime;
    /** The last measured delay to the server, in ms. */
    public int netDelay;
    public long sentBytes;
    public long receivedBytes;

    public static ComposeCanvas getInstance() {
        if (instance == null) {
            instance = new ComposeCanvas();
        }
        return instance;
    }
}
