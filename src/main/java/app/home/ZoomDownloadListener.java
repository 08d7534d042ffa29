/*
 * Click handler for a download tile in DiagnosticToolsFragment. It passes the fragment's context,
 * a fixed package id and a fixed download address to AppUtils.openAppOrDownload, then records the
 * click.
 */
package app.home;

import android.view.View;

import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ZoomDownloadListener implements View.OnClickListener {
    public final DiagnosticToolsFragment fragment;

    public ZoomDownloadListener(DiagnosticToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The call has the same shape as in AnyDeskDownloadListener; only the package id and
        // address differ.
        AppUtils.openAppOrDownload(fragment.mContext, "us.zoom.videomeetings", "https://zoom.us/download");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
