/*
 * Forwards each VIN result as a local broadcast with action VIN_CAR_RESULT and the code in the
 * "result" extra, so receivers registered for that action get it.
 */
package app.diagnose.ui2;

import android.content.Intent;

import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import broadcast.LocalBroadcast;
import ui.transition.ObserverBase;

public final class VinResultCallback extends ObserverBase {

    public final DiagnoseActivity activity;

    public VinResultCallback(DiagnoseActivity act) {
        activity = act;
    }

    @Override
    public void onVinResult(String strVinCode) {
        Intent intent = new Intent("VIN_CAR_RESULT");
        intent.putExtra("result", strVinCode);
        LocalBroadcast.getInstance(activity.appContext).send(intent);
    }
}
