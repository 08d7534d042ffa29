/*
 * Unchecked wrapper that Reflector throws for any failure in class lookup, method lookup or
 * invocation.
 */
package app.reflect;

public final class ReflectiveException extends RuntimeException {

    private static final long serialVersionUID = -6213149635297151442L;

    public ReflectiveException() {
        super();
    }

    public ReflectiveException(String message) {
        super(message);
    }

    public ReflectiveException(String message, Throwable cause) {
        super(message, cause);
    }

    public ReflectiveException(Throwable cause) {
        super(cause);
    }
}
