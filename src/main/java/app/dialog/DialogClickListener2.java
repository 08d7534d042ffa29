/*
 * Click handler for a cancel button: it calls onCancelClick on the callback, then reports the
 * click to the analytics tracker.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DialogClickListener2 implements View.OnClickListener {
    public final ClearCacheDialogCallback dialog;

    public DialogClickListener2(ClearCacheDialogCallback dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        dialog.onCancelClick();
        // Tracking runs after the callback, so it is reached only when onCancelClick returns
        // without throwing.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
