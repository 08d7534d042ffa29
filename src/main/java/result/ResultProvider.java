package result;

/** The owner of a result's callback; the callback's users call nothing of it. */
public final class ResultProvider {
    private ResultProvider() {
    }

    public interface ResultCallback {
    }
}
