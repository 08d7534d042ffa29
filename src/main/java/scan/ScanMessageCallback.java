package scan;

/**
 * Receives each message of the code scanner.
 */
public interface ScanMessageCallback {

    void onMessage(ScanMessage message);
}
