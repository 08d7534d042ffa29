package listeners;

/**
 * Receives the app's event messages: a message id with its arguments, from a sender.
 */
public interface Callback {

    void handleMessage(Object sender, int msg, Object... args);
}
