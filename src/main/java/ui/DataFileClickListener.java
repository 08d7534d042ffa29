package ui;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.LoadingDialog;

/** A tap on a battery data file reads it in the background, then opens the report dialog. */
public final class DataFileClickListener implements AdapterView.OnItemClickListener {
    public final CatlBmsReportFragment fragment;

    public DataFileClickListener(CatlBmsReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A report already being made, or no network, only shows the helper's notice.
        if (fragment.reportHelper != null && fragment.reportHelper.canStartReport()) {
            LoadingDialog.showLoading(fragment.mContext);
            new CatlBmsReportFragment.ReportParseTask(fragment, position).execute();
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
