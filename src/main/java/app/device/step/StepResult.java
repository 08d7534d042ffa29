package app.device.step;

/**
 * How a rig step or platform call ended: an error kind code and its detail text.
 */
public final class StepResult {
    public final int code;
    public final String message;

    public StepResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "StepResult{code=" + code + ", message=" + message + '}';
    }
}
