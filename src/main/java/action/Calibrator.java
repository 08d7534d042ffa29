package action;

/**
 * The calibration job: switched on and off from the step's action bar.
 */
public interface Calibrator extends Lifecycle {
    void setCalibrating(boolean calibrating);

    void stop();
}
