package action;

/**
 * The parking-mode job: the chosen mode is set, then the job is started.
 */
public interface ModeMachine extends Lifecycle {
    void setMode(byte mode);

    void start();
}
