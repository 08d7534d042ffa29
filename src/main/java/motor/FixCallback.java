/*
 * Passes a VIN entered in the dialog back to MotorManager, then requests the repair URL using the
 * serial number and search key captured when this callback was built.
 */
package motor;

import android.app.Activity;

import app.meltetia.DialogShower;

public final class FixCallback implements DialogShower.Callback {
    public final MotorManager manager;
    public final Activity activity;
    public final String serialNo, searchKey;

    public FixCallback(MotorManager manager, Activity activity, String serialNo, String searchKey) {
        this.manager = manager;
        this.activity = activity;
        this.serialNo = serialNo;
        this.searchKey = searchKey;
    }

    @Override
    public final void onVinInput(String vin) {
        // The VIN is also kept on the shared manager; fetchMotorUrl itself uses the argument, not
        // this field.
        manager.vin = vin;
        manager.fetchMotorUrl(activity, serialNo, vin, searchKey);
    }
}
