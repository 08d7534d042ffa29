/*
 * Handles taps in a report list built either for a ReportCallback fragment or for a
 * LocalReportFragment; each constructor sets one of the two and leaves the other null. A tap opens
 * ReportViewFragment with the chosen report, unless a data stream is being recorded. In pick mode
 * on a ReportCallback, it instead returns the report path as the activity's result and finishes
 * the activity. Every branch ends with the click-tracking call.
 */
package app.diagnose.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import app.report.ReportViewFragment;
import toast.ToastUtils;
import com.renvenix.x431.diag.R;
import app.diag.DiagnoseFlowManager;
import com.renvenix.x431pro.module.diagnose.model.DiagnoseRunningInfo;
import com.renvenix.x431pro.utils.StorageUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ReportItemClickListener implements AdapterView.OnItemClickListener {
    public final app.diagnose.ui.ReportCallback fragment;
    public final LocalReportFragment localFragment;

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The local check comes first, so fragment, which is null for a local list, is never read
        // in that case; pick mode skips the recording check.
        if (localFragment != null || !fragment.isPickMode) {
            DiagnoseRunningInfo diagnoseRunningInfo = DiagnoseFlowManager.getInstance().getRunningInfo();
            // Opening a report is refused while a data stream record is running.
            if(diagnoseRunningInfo != null && diagnoseRunningInfo.isDatastreamRecord()){
                ToastUtils.toastRes(parent.getContext(), R.string.toast_mustbe_stop_record);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                return;
            }
            // A row of the local report list holds the full path of its saved file.
            if (localFragment != null) {
                Bundle args = new Bundle();
                // List positions are one ahead of reportList, so position 1 maps to entry 0.
                args.putString("report_name", localFragment.reportList.get(position - 1).getPdfFileName());
                localFragment.replaceFragment(ReportViewFragment.class.getName(), args);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                return;
            }
                // The fragment's own bundle is reused, so keys put there earlier are passed on as
                // well.
                if (fragment.bundle == null){
                    fragment.bundle = new Bundle();
                }
                // 这里需要在加上根目录路径
                fragment.bundle.putString("report_name", StorageUtils.getRecordPath()+"/"+fragment.reportList.get(position - 1).getReportName());
                fragment.replaceFragment(ReportViewFragment.class.getName(), fragment.bundle);
        }
        else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("file",
                    StorageUtils.getRecordPath()+"/"+ fragment.reportList.get(position - 1).getReportName());
            intent.putExtras(bundle);
            fragment.getActivity().setResult(Activity.RESULT_OK, intent);
            fragment.getActivity().finish();
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    public ReportItemClickListener(app.diagnose.ui.ReportCallback fragment) {
        this.fragment = fragment;
        this.localFragment = null;
    }

    public ReportItemClickListener(LocalReportFragment fragment) {
        this.fragment = null;
        this.localFragment = fragment;
    }
}
