package com.renvenix.x431pro.activity.upgrade;

/**
 * Process-wide state of the upgrade centre: whether the connector counts as connected for the
 * soft list, and whether returning to the upgrade page reloads the list.
 */
public final class DeviceConnectionManager {

    private DeviceConnectionManager() {
    }

    public static final class ConnectionState {
        public static boolean connected;

        private ConnectionState() {
        }
    }

    public static final class Flags {
        /** Off until the page has been shown once; the first resume after creation does not reload. */
        public static boolean resumeRefreshEnabled;

        private Flags() {
        }
    }
}
