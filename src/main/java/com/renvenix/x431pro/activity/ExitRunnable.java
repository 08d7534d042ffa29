/*
 * Leaves the given activity when run: a BaseActivity2 exits through its own exitPage, in isAdas1
 * mode CarIconActivity is launched, and any other activity is finished.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.utils.AppUtils;

public final class ExitRunnable implements Runnable {
    public final Activity activity;

    public ExitRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        // The checks run in order, so a BaseActivity2 uses exitPage even when isAdas1 is set, and
        // finish is only reached when neither applies.
        if (activity instanceof BaseActivity2) {
            BaseActivity2 activity2 = (BaseActivity2)activity;
            activity2.exitPage();
            return;
        }
        if (GDApplication.isAdas1) {
            AppUtils.launchActivity(activity, CarIconActivity.class, null);
            return;
        }
        activity.finish();
    }
}
