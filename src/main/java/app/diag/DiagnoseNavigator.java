/*
 * Routes a diagnosis intent into MainActivity's sub-activity container according to a mode number.
 * mainActivity must be assigned before navigate is called, because every branch that acts
 * dereferences it.
 */
package app.diag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.BackgroundDiagActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderActivity;

public final class DiagnoseNavigator {

    public static DiagnoseNavigator instance;
    public MainActivity mainActivity;

    public static DiagnoseNavigator getInstance() {
        if (instance == null) {
            instance = new DiagnoseNavigator();
        }
        return instance;
    }

    /**
     * Mode 0 switches to the existing DiagnoseActivity. Mode 1 recreates DiagnoseActivity and then
     * adds WorkOrderActivity. Mode 2 only recreates it. Mode 5 replaces any
     * BackgroundDiagActivity. Other modes do nothing.
     */
    public void navigate(Intent intent, int i) {
        if (i != 0) {
            if (i == 1) {
                mainActivity.getLocalActivityManager().destroyActivity("DiagnoseActivity", true);
                mainActivity.startSubActivity(DiagnoseActivity.class, intent);
                mainActivity.addSubActivity(WorkOrderActivity.class, null);
                return;
            } else if (i != 2) {
                if (i != 3) {
                    if (i == 5) {
                        Activity activity = mainActivity.getLocalActivityManager().getActivity(BackgroundDiagActivity.class.getSimpleName());
                        if (activity != null) {
                            mainActivity.removeSubActivity(BackgroundDiagActivity.class);
                        }
                        mainActivity.addSubActivity(BackgroundDiagActivity.class, intent);
                        return;
                    }
                    return;
                } else if (intent != null && intent.getExtras() != null) {
                    mainActivity.getLocalActivityManager().destroyActivity("DiagnoseActivity", true);
                    Bundle extras = intent.getExtras();
                    if ("1".equalsIgnoreCase(intent.getExtras().getString("DiagnosticType"))) {
                        extras.putBoolean("is_normal_background_diagnose", true);
                        intent.putExtras(extras);
                        mainActivity.startSubActivity(DiagnoseActivity.class, intent);
                        return;
                    }
                } else {
                    return;
                }
            } else {
                mainActivity.getLocalActivityManager().destroyActivity("DiagnoseActivity", true);
                mainActivity.startSubActivity(DiagnoseActivity.class, intent);
                return;
            }
        }
        mainActivity.switchSubActivity(DiagnoseActivity.class, intent);
    }
}
