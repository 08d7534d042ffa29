package action;

/**
 * A one-shot rig job started from its screen.
 */
public interface Task extends Lifecycle {
    void start();
}
