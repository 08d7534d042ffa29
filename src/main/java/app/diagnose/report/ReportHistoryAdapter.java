/*
 * Lists saved diagnostic reports by display name and time. It builds each name from a prefix that
 * depends on the report's repair type, plus the file name without its path and extension. The
 * prefix is found by indexing the repair type into a shared list of report type names in
 * ReportUtils, which is filled on first use. Each known type name is then mapped to a fixed
 * file-style prefix. Rows are recycled through a holder stored in the view's tag.
 */
package app.diagnose.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;
import com.renvenix.x431pro.utils.ReportUtils;

import java.util.List;

/**
 * 诊断报告(维修报告)列表对应的Adapter
 */

public final class ReportHistoryAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public List<ElnoRelOrHistoryInfo> reports;
    /**
     * This field is reassigned for every row built, so it only tracks the last bound row.
     */
    public ViewHolder holder = null;

    public ReportHistoryAdapter(Context context,
                                List<ElnoRelOrHistoryInfo> reports) {
        inflater = LayoutInflater.from(context);
        this.reports = reports;
    }

    @Override
    public final int getCount() {
        // The list is read with no null check, so reports must be non-null for the list to show at
        // all.
        return reports.size();
    }

    @Override
    public final Object getItem(int position) {
        return reports.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_list_system_code_compare_select,
                    null);
            holder.reportNameText = (TextView) convertView
                    .findViewById(R.id.tv_pre_report_name);
            holder.reportTimeText = (TextView) convertView
                    .findViewById(R.id.tv_pre_report_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (reports != null) {

            ElnoRelOrHistoryInfo report = reports.get(position);
            String name = report.getPdfFileName();
            int repairType = reports.get(position).getRepairType();
            // 根据维修类型得到报告名称的前缀
            String title;
            // A negative repair type gets no prefix at all.
            if (repairType < 0) {
                title = "";
            } else {
                Context context = GDApplication.appContext;
                // The pre-repair prefix is the fallback when the repair type lies beyond the known
                // type names.
                title = context.getResources().getString(R.string.compare_report_pre_prefix);
                // The static type name list is filled once from resources when it is empty, and
                // later rows reuse it.
                if (ReportUtils.reportTypeNames.size() == 0) {
                    ReportUtils.reportTypeNames = ReportUtils.getReportTypeList(context);
                }
                // For example, repair type 2 with five known names takes the third name as the
                // title, and that name is then mapped below.
                if (repairType < ReportUtils.reportTypeNames.size()) {
                    title = ReportUtils.reportTypeNames.get(repairType);
                }
                // Each localized type name is swapped for its matching file prefix. A name that
                // matches none of these branches stays as the prefix itself, untranslated.
                if (context.getResources().getString(R.string.pre_repair).equals(title)) {
                    title = context.getResources().getString(R.string.compare_report_pre_prefix);
                } else if (context.getResources().getString(R.string.post_repair).equals(title)) {
                    title = context.getResources().getString(R.string.compare_report_post_prefix);
                } else if (context.getResources().getString(R.string.diagnostic).equals(title)) {
                    title = context.getResources().getString(R.string.compare_report_diagnostic_prefix);
                } else if (context.getResources().getString(R.string.before_replacing_module).equals(title)) {
                    title = context.getResources().getString(R.string.compare_report_pre_change_model_prefix);
                } else if (context.getResources().getString(R.string.after_replacing_module).equals(title)) {
                    title = context.getResources().getString(R.string.compare_report_post_change_model_prefix);
                } else if (context.getResources().getString(R.string.in_process_scan).equals(title)) {
                    title = "In_Process_";
                } else if (context.getResources().getString(R.string.safety_inspection_scan).equals(title)) {
                    title = "Safety_";
                }
            }

            // The time string is shown exactly as stored, with no formatting.
            String snTime = reports.get(position).getStrTime();

            // Only .x431 and .pdf names are rebuilt. For example, "/data/rep/Car_01.pdf" with
            // prefix "Pre_" shows as "Pre_Car_01". Any other name is shown whole, and the prefix
            // is dropped.
            if (name.endsWith(".x431") || name.endsWith(".pdf")) {
                name = android.os.StringBuilderHelper.newBuilder(title).append(name.substring(name.lastIndexOf("/") + 1,
                        name.lastIndexOf("."))).toString();
            }
            holder.reportNameText.setText(name);
            holder.reportTimeText.setText(snTime);
        }

        return convertView;
    }

    public final class ViewHolder {
        public TextView reportNameText;
        public TextView reportTimeText;
    }

}
