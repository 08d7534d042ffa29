/*
 * Click listener for the login dialog's help link. It tries to open the guide PDF through the
 * dialog's static helper, then passes the clicked view to the analytics auto-track helper.
 */
package fca.auth;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class GuideClickListener implements View.OnClickListener {
    public final FcaLoginDialog dialog;

    public GuideClickListener(FcaLoginDialog fcaLoginDialog) {
        this.dialog = fcaLoginDialog;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Tracking runs after the open attempt whether the PDF was found or only the missing-file
        // toast appeared.
        FcaLoginDialog.openGuidePdf(this.dialog);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
