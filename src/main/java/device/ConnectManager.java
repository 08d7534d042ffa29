package device;

/**
 * Stand-in for the connector link manager: the link to the connector is not rebuilt in this
 * program, so connecting is not available (false) and enabling a serial changes nothing.
 */
public final class ConnectManager {
    private static final ConnectManager INSTANCE = new ConnectManager();

    public static ConnectManager getInstance() {
        return INSTANCE;
    }

    public boolean connect(String serialNo, boolean silent, int mode, Object callback) {
        return false;
    }

    public void setEnabled(String serialNo, boolean enabled) {
    }
}
