/*
 * Receives an upload's success flag and a message, which may be empty.
 */
package app.battery;

public interface ResultCallback {
    void onResult(boolean success, String message);
}
