/*
 * On each timer run, posts to the activity's UI thread and updates the floating button. If the
 * button view or activity is missing, or the global show flag is off, the button is cancelled.
 * Otherwise the button is visible only while the diagnose activity reports its suspended frame as
 * visible, and gone in every other case. Locking on FloatingButtonUtil.class keeps this from
 * interleaving with other code that locks the same class.
 */
package com.renvenix.x431pro.utils;

import android.app.Activity;
import android.view.View;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import java.util.TimerTask;

public final class SuspendedFrameTimerTask extends TimerTask {
    public final Activity activity;
    public final DiagnoseActivity diagnoseActivity;

    public SuspendedFrameTimerTask(Activity activity, DiagnoseActivity diagnoseActivity) {
        this.activity = activity;
        this.diagnoseActivity = diagnoseActivity;
    }

    @Override
    public final void run() {
        this.activity.runOnUiThread(new Runnable() {

            @Override
            public final void run() {
                synchronized (FloatingButtonUtil.class) {
                    if (FloatingButtonUtil.buttonView == null || SuspendedFrameTimerTask.this.activity == null || !DiagnoseConstants.bShowSuspendedFrame) {
                        FloatingButtonUtil.cancelButton();
                    } else {
                        if (diagnoseActivity != null && diagnoseActivity.suspendedFrameVisible) {
                            FloatingButtonUtil.buttonView.setVisibility(View.VISIBLE);
                        } else {
                            FloatingButtonUtil.buttonView.setVisibility(View.GONE);
                        }
                    }
                    return;
                }
            }
        });
    }
}
