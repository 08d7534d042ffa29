package app.exception;

/** Stand-in for the online diagnostic service's failure that carries a return code. */
public class CodedException extends Exception {

    private final int errorId;

    public CodedException(int errorId, String message) {
        super(message);
        this.errorId = errorId;
    }

    public int getErrorId() {
        return errorId;
    }
}
