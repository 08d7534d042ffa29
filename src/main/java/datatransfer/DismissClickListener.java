/*
 * Closes the MessageDialog it was built with when the negative button is clicked, then records the
 * click for analytics; the confirm dialog in DataTransferFragment uses it.
 */
package datatransfer;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.MessageDialog;

public final class DismissClickListener implements View.OnClickListener {
    public final MessageDialog dialog;

    public DismissClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
