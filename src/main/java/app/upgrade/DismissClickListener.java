/*
 * Click listener that closes the MessageDialog it was given when built, then reports the click to
 * the analytics auto-track helper.
 */
package app.upgrade;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.MessageDialog;

public final class DismissClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor; each click only dismisses this dialog.
     */
    public final MessageDialog dialog;

    public DismissClickListener(MessageDialog messageDialog) {
        this.dialog = messageDialog;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        this.dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
