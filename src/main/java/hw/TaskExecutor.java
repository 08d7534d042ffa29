package hw;

/**
 * What a task handed to DispatchRunnable (kind 1) reports to: Callback is the listener it is given, and
 * one that is also an ErrorHandler is told of the exception the task threw.
 */
public final class TaskExecutor {
    private TaskExecutor() {
    }

    public interface Callback {
    }

    public interface ErrorHandler {
        void onError(Exception e);
    }
}
