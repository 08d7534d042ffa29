package fetch.document;

import java.io.IOException;

// Unchecked Error that carries an IOException as its cause.
public final class WrappedIoError extends Error {

    public WrappedIoError(IOException cause) {
        super(cause);
    }

    /**
     * The cast holds because the only constructor accepts an IOException as the cause.
     */
    public IOException ioException() {
        return (IOException) getCause();
    }
}
