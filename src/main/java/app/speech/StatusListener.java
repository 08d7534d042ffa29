/*
 * Callback with two hooks: one receives status text and one signals completion.
 */
package app.speech;

public interface StatusListener {
    void onMessage(String status);
    void onComplete();
}
