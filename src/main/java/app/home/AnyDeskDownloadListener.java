/*
 * Click handler for a tile in DiagnosticToolsFragment. It hands the fragment's context, a fixed
 * package id and a fixed download address to AppUtils.openAppOrDownload, then reports the click to
 * the Sensors Data auto-track helper.
 */
package app.home;

import android.view.View;

import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class AnyDeskDownloadListener implements View.OnClickListener {
    public final DiagnosticToolsFragment fragment;

    public AnyDeskDownloadListener(DiagnosticToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        AppUtils.openAppOrDownload(fragment.mContext, "com.anydesk.anydeskandroid", "https://anydesk.com/es/downloads/android");
        // Tracking runs after the open call, so an exception from openAppOrDownload skips it.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
