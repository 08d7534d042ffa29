package action;

/**
 * The alignment job: started and stopped from the step, told when the user confirms alignment.
 */
public interface AlignMachine extends Lifecycle {
    void start();

    void stop();

    void setAligned(boolean aligned);
}
