/*
 * Unchecked exception that carries a message, a cause, or both, so callers need not declare it.
 */
package error;

public final class SdkException extends RuntimeException {

    public SdkException(String message) {
        super(message);
    }

    public SdkException(String message, Throwable cause) {
        super(message, cause);
    }

    public SdkException(Throwable cause) {
        super(cause);
    }
}
