/*
 * Four connection states, declared in ordinal order: NORMAL, CONNECTING, CONNECTED, ERROR.
 */
package calibration.view;

public enum ConnectionState {

    NORMAL,
    CONNECTING,
    CONNECTED,
    ERROR;

    private ConnectionState() {
    }
}
