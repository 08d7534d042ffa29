package action;

/**
 * The control-panel job: moves a motor of the rig while a direction button is held.
 */
public interface DeviceAction extends Lifecycle {
    void startTouch(byte direction);

    void keepTouch(byte direction);

    void stopTouch(byte direction);

    void reset();
}
