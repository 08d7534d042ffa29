package action;

/**
 * The distance-target job: runs for the chosen duration, then reports the measured distance.
 */
public interface Timer2 extends Lifecycle {
    void setDuration(int duration);

    void start();

    void stop();
}
