/*
 * Shows a fixed detail section of one diagnostic report in a RecyclerView. It always has four rows
 * that use the same node layout. Each row is chosen by its position: tester, report time, report
 * number and a signature label. The label and value text goes through ReportTextBinder, after the
 * base adapter's own bind step.
 */
package app.diagnose.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;

import report.ReportTextBinder;

/**
 * 诊断详情
 *
 */

public final class ReportDetailAdapter extends ReportBaseAdapter {
    public Context context;

    public ElnoRelOrHistoryInfo report;

    public ReportDetailAdapter(Context context, ElnoRelOrHistoryInfo report) {
        this.context = context;
        this.report = report;
    }

    @Override
    public final int getItemCount() {
        // The count must stay equal to the switch cases 0 to 3 in onBindViewHolder, or extra rows
        // would bind nothing.
        return 4;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses the same node layout, so the view type argument is not consulted.
        NodeHolder holder=new NodeHolder(LayoutInflater.from(this.context).inflate(R.layout.item_report_type_node_base, viewGroup, false));
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        // The base class's bind runs first, and the row text is written after it.
        super.onBindViewHolder(viewHolder, i);
        NodeHolder holder = (NodeHolder) viewHolder;
        // 检测员,日期,报告编号,签名
        switch (i) {
            case 0:
                ReportTextBinder.bindLabelValue(holder.nodeText, context.getString(R.string.obd_tester), report.getStrTester(), false, false);
                break;
            case 1:
                // The date row reads the report time from the emission report info, not from a
                // top-level field.
                ReportTextBinder.bindLabelValue(holder.nodeText, context.getString(R.string.my_customer_car_date), report.getAdiliEmissionReportInfo().getReportTime(), false, false);
                break;
            case 2:
                ReportTextBinder.bindLabelValue(holder.nodeText, context.getString(R.string.report_number), report.getReportNo(), false, false);
                break;
            case 3:
                // The signature row shows only its label, leaving space with no value.
                ReportTextBinder.bindText(holder.nodeText, context.getString(R.string.obd_signature));
                break;
            default:
                break;
        }
    }

    public final class NodeHolder extends ReportBaseHolder {
        public TextView nodeText;

        public NodeHolder(View itemView) {
            super(itemView);
            nodeText = (TextView) itemView.findViewById(R.id.tv_node);
        }
    }
}
