package app.http;

/**
 * Failure raised by the network layer when a request cannot be built, sent or read.
 */
public class RequestException extends Exception {

    public RequestException(String message) {
        super(message);
    }

    public RequestException(Throwable cause) {
        super(cause);
    }
}
