/*
 * Unchecked exception whose four constructors pass an optional message and cause straight through
 * to RuntimeException.
 */
package fetch.document;

@SuppressWarnings("serial")
public final class FetchException extends RuntimeException {

    public FetchException() {
        super();
    }

    public FetchException(String message) {
        super(message);
    }

    public FetchException(String message, Throwable cause) {
        super(message, cause);
    }

    public FetchException(Throwable cause) {
        super(cause);
    }
}
