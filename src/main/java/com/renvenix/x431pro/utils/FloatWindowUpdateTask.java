/*
 * Timer task that, on each run, switches to the UI thread and shows or hides the shared floating
 * popup depending on which of two activities is resumed. When the iRepair activity is in front,
 * the popup shows its text and hides its image. When only the diagnose activity is in front, it
 * shows the image instead. With neither resumed the popup is hidden, and with no popup at all
 * cancelPopup is called.
 */
package com.renvenix.x431pro.utils;

import android.view.View;

import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.module.IRepair.FloatWindowIRepiar;
import com.renvenix.x431pro.module.IRepair.IRepairActivity;

import java.util.TimerTask;

/**
 * 浮动窗口状态更新任务
 */
public final class FloatWindowUpdateTask extends TimerTask {
    public final IRepairActivity iRepairActivity;
    public final DiagnoseActivity diagnoseActivity;

    public FloatWindowUpdateTask(IRepairActivity iRepairActivity, DiagnoseActivity diagnoseActivity) {
        this.iRepairActivity = iRepairActivity;
        this.diagnoseActivity = diagnoseActivity;
    }

    @Override
    public void run() {
        // Timer runs happen on a background thread, so the view changes are posted to the UI
        // thread through the activity.
        iRepairActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Locks the FloatingButtonUtil class so that this check-and-update does not
                // interleave with other code holding the same lock.
                synchronized (FloatingButtonUtil.class) {
                    if (FloatingButtonUtil.popupWindow != null) {
                        if (iRepairActivity == null) {
                            FloatingButtonUtil.cancelPopup();
                            return;
                        } else if (iRepairActivity.isResumed || diagnoseActivity != null && diagnoseActivity.isResumed) {
                            FloatingButtonUtil.popupWindow.setVisibility(View.VISIBLE);
                            // iRepair is checked first, so when both activities report resumed the
                            // text view is shown.
                            if (iRepairActivity != null && iRepairActivity.isResumed) {
                                FloatWindowIRepiar popupWindow = FloatingButtonUtil.popupWindow;
                                popupWindow.imageView.setVisibility(View.GONE);
                                popupWindow.textView.setVisibility(View.VISIBLE);
                            } else if (diagnoseActivity != null && diagnoseActivity.isResumed) {
                                FloatWindowIRepiar popupWindow = FloatingButtonUtil.popupWindow;
                                popupWindow.imageView.setVisibility(View.VISIBLE);
                                popupWindow.textView.setVisibility(View.GONE);
                            }
                        } else {
                            FloatingButtonUtil.popupWindow.setVisibility(View.GONE);
                        }
                    } else {
                        FloatingButtonUtil.cancelPopup();
                    }
                }
            }
        });
    }
}
