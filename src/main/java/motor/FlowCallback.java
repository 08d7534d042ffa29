package motor;

import android.app.Activity;

/**
 * Answer of the motor-fix activation check made before the fix page opens: an activated serial
 * goes on to look up the fix page for the part number (or the diagnosed vehicle), any other answer
 * shows its message.
 */
public final class FlowCallback implements MotorManager.ActivationCallback {
    public final MotorManager manager;
    public final Activity activity;
    public final int mode;
    public final String oeNo;

    public FlowCallback(MotorManager manager, Activity activity, int mode, String oeNo) {
        this.manager = manager;
        this.activity = activity;
        this.mode = mode;
        this.oeNo = oeNo;
    }

    @Override
    public void onResult(String resultCode, String value, String body, String message) {
        if ("0".equals(resultCode)) {
            manager.fetchMotorUrl(activity, manager.serialNo, manager.vin, oeNo == null ? "" : oeNo);
        } else {
            MotorManager.showLoadError(manager, activity, message);
        }
    }
}
