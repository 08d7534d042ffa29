/*
 * Click handler for a confirm button: it calls onConfirmClick on the callback, then reports the
 * click to the analytics tracker.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DialogClickListener implements View.OnClickListener {
    public final ClearCacheDialogCallback dialog;

    public DialogClickListener(ClearCacheDialogCallback dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        dialog.onConfirmClick();
        // Tracking runs after the callback, so it is reached only when onConfirmClick returns
        // without throwing.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
