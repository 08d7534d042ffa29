package action;

/**
 * The height-reset job: started by RESET_HEIGHT, stopped by STOP.
 */
public interface HeightAction extends Lifecycle {
    void start();

    void stop();
}
