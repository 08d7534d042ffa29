/*
 * Click handler that opens the product manual in one of two ways, chosen by the static
 * GDApplication.useOnlineManual flag, then records the click.
 */
package app.home;

import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.activity.other.OtherComprehensiveActivity;
import app.manual.ManualHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ProductManualListener implements View.OnClickListener {
    public final OtherComprehensiveActivity activity;

    public ProductManualListener(OtherComprehensiveActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        try {
            // The flag is read on each click, so a change takes effect on the next tap without
            // recreating the listener.
            if (GDApplication.useOnlineManual) {
                // Online path: NormalWebActivity loads a fixed document-viewer address that wraps
                // the manual PDF, under the localized product_manual title.
                NormalWebActivity.startWebActivity(
                    activity,
                    "http://docs.google.com/gview?embedded=true&url=https://manuals.example/uploads/user-manual.pdf?lanId=1002",
                    activity.getString(R.string.product_manual));
            } else {
                // Local path: ManualHelper chooses the viewer, keyed by the product_manual_
                // prefix.
                ManualHelper.openWithPreferredViewer(activity, "product_manual_", activity.getString(R.string.product_manual));
            }
        } catch (Exception e) {
            // Any exception from either path is only printed, so the click is still tracked below.
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
