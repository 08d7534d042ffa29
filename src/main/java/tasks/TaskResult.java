package tasks;

/** Stand-in for the Play-services task handed to continuations: its value, or the failure it ended with. */
public class TaskResult<T> {
    private final T result;
    private final Exception failure;

    public TaskResult(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    /** The value; a failure of the given type is rethrown as is, any other one wrapped. */
    public <X extends Throwable> T getResult(Class<X> failureType) throws X {
        if (failure != null) {
            if (failureType.isInstance(failure)) throw failureType.cast(failure);
            throw new IllegalStateException(failure);
        }
        return result;
    }
}
