package callbacks;

/**
 * Told the course of a Bluetooth device scan: start, stop, status changes and a made connection.
 */
public interface ConnectionListener {

    void onScanStarted();

    void onScanStopped();

    void onStatusChanged(int status);

    void onConnected();
}
