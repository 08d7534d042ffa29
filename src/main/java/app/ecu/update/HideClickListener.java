/*
 * Hides ProgressDialog2's preview layout on click and tracks it; PhotoPickCallback ignores newly
 * selected images while that layout is visible, so hiding it lets another preview show.
 */
package app.ecu.update;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Hides the image preview layout.
 */
public final class HideClickListener implements View.OnClickListener {

    public final ProgressDialog2 host;

    public HideClickListener(ProgressDialog2 host) {
        this.host = host;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        host.previewLayout.setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
