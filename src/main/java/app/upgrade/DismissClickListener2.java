/*
 * Closes the shop reminder dialog when its cancel button is tapped, then reports the click to the
 * analytics tracker.
 */
package app.upgrade;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DismissClickListener2 implements View.OnClickListener {
    public final ShopRemindDialog dialog;

    public DismissClickListener2(ShopRemindDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        this.dialog.dismiss();
        // Reported after dismiss, so the tap is still recorded.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
