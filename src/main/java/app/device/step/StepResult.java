package app.device.step;

/**
 * How a rig step or platform call ended: an error kind code and its detail text.
 */
public final class StepResult {
    public static final StepResult OK = new StepResult(0, null);
    public static final StepResult NONE = new StepResult(-1, null);
    public static final StepResult INFO = new StepResult(1, null);
    public static final StepResult FAILURE = new StepResult(3, null);

    public final int code;
    public final String message;

    public StepResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static StepResult from(Throwable e) {
        return new StepResult(FAILURE.code, e.getMessage() != null ? e.getMessage() : e.toString());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StepResult && ((StepResult) o).code == code;
    }

    @Override
    public int hashCode() {
        return code;
    }

    @Override
    public String toString() {
        return "StepResult{code=" + code + ", message=" + message + '}';
    }
}
