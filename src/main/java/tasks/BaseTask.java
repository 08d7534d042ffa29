package tasks;

/**
 * Base of a task that reports to one listener object, kept with the task's kind.
 */
public abstract class BaseTask {
    public final int kind;
    public Object listener;

    protected BaseTask(int kind, Object listener) {
        this.kind = kind;
        this.listener = listener;
    }
}
