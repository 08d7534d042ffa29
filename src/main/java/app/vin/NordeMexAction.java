package app.vin;

import android.app.Activity;

import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.utils.AppUtils;

import app.diag.DiagnoseFlowManager;

/** The "VIN diagnosis" entry: marks the TÜV Nord Mexico VIN flow and opens the diagnose host. */
public final class NordeMexAction {
    public static final NordeMexAction INSTANCE = new NordeMexAction();

    public void run(Activity activity) {
        DiagnoseFlowManager.getInstance().tuvNordeMex = true;
        AppUtils.launchActivity(activity, DiagnoseActivity.class, null);
    }
}
