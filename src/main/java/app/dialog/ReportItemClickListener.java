/*
 * Item-click handler for ReportSelectDialog that toggles a report's check mark within selection
 * limits. Unchecking is always allowed. Checking is refused with a toast when the list from
 * filterReports(reports, -1) already has exactly 10 entries; otherwise the rules depend on the
 * dialog's reportType and the report's type, and each accepted toggle is followed by
 * notifyDataSetChanged.
 */
package app.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import prefs.PreferenceStore;
import toast.ToastUtils;

public final class ReportItemClickListener implements AdapterView.OnItemClickListener {
    public final ReportSelectDialog owner;

    public ReportItemClickListener(ReportSelectDialog reportSelectDialog) {
        this.owner = reportSelectDialog;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        ElnoRelOrHistoryInfo info = this.owner.reports.get(i);
        if (!info.isCheck()) {
            ArrayList<ElnoRelOrHistoryInfo> systemReports = this.owner.filterReports(this.owner.reports, 1);
            ArrayList<ElnoRelOrHistoryInfo> selectedReports = this.owner.filterReports(this.owner.reports, -1);
            // The early return still records the click for analytics before it leaves.
            if (selectedReports != null && selectedReports.size() == 10) {
                ToastUtils.show(this.owner.context, R.string.max_select_report_tip);
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            } else if (this.owner.reportType == 1) {
                if (info.getType() != 1) {
                    info.setCheck(!info.isCheck());
                    this.owner.reportAdapter.notifyDataSetChanged();
                } else if (systemReports != null && !systemReports.isEmpty()) {
                    ToastUtils.show(this.owner.context, R.string.max_select_system_report_tip);
                } else if (PreferenceStore.getInstance(this.owner.context).getInt("repair_type", 0) != info.getRepairType()) {
                    info.setCheck(!info.isCheck());
                    this.owner.reportAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(this.owner.context, R.string.system_report_repeat_tip);
                }
            } else if (info.getType() == 13 || info.getType() == 7) {
                info.setCheck(!info.isCheck());
                this.owner.reportAdapter.notifyDataSetChanged();
            } else if (info.getType() == 1) {
                if (systemReports != null && !systemReports.isEmpty()) {
                    if (systemReports.size() == 1) {
                        if (systemReports.get(0).getRepairType() != info.getRepairType()) {
                            info.setCheck(!info.isCheck());
                            this.owner.reportAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.show(this.owner.context, R.string.system_report_repeat_tip);
                        }
                    } else if (systemReports.size() == 2) {
                        ToastUtils.show(this.owner.context, R.string.max_select_system_report_tip);
                    }
                } else {
                    info.setCheck(!info.isCheck());
                    this.owner.reportAdapter.notifyDataSetChanged();
                }
            }
        } else {
            info.setCheck(!info.isCheck());
            this.owner.reportAdapter.notifyDataSetChanged();
        }
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
    }
}
