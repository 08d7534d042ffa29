/*
 * Shows one report card for the readiness section of an ADILIEmissionReportInfo: a fixed title and
 * three label/value lines for support, execution and result. Each bind reads reportInfo again, so
 * changes to it appear on the next bind.
 */
package app.diagnose.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.diagnose.model.ADILIEmissionReportInfo;

import report.ReportTextBinder;

public final class ReadinessReportAdapter extends ReportBaseAdapter {

    public Context context;
    public ADILIEmissionReportInfo reportInfo;

    public ReadinessReportAdapter(Context context, ADILIEmissionReportInfo reportInfo) {
        this.context = context;
        this.reportInfo = reportInfo;
    }

    @Override
    public int getItemCount() {
        // Always one row, whatever reportInfo holds.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the row gets the RecyclerView's layout
        // params.
        return new ReadinessViewHolder(LayoutInflater.from(context).inflate(R.layout.item_report_im_readiness_adili, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base class binds first; the cast below assumes every holder came from this adapter's
        // onCreateViewHolder.
        super.onBindViewHolder(holder, position);
        // Null support and executed values are passed as empty strings, while the result is passed
        // exactly as returned.
        final ReadinessViewHolder readinessViewHolder = (ReadinessViewHolder) holder;
        /** 标题 */
        readinessViewHolder.titleView.setText(R.string.str_im_readness);
        /** 支持 */
        ReportTextBinder.bind(readinessViewHolder.supportView, context.getString(R.string.support), reportInfo.getImSupported() == null ? "" : reportInfo.getImSupported(), false, false);
        /** 是否执行 */
        ReportTextBinder.bind(readinessViewHolder.executedView, context.getString(R.string.has_execute), reportInfo.getImReadied() == null ? "" : reportInfo.getImReadied(), false, false);
        /** 结果 */
        ReportTextBinder.bind(readinessViewHolder.resultView, context.getString(R.string.result), reportInfo.getImResult(), false, false);
    }

    public final class ReadinessViewHolder extends ReportBaseAdapter.ReportBaseHolder {
        public TextView titleView;
        public TextView supportView;
        public TextView executedView;
        public TextView resultView;

        /**
         * Looks up the four text views once, when the holder is created.
         */
        public ReadinessViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            supportView = (TextView) itemView.findViewById(R.id.tv_support);
            executedView = (TextView) itemView.findViewById(R.id.tv_executed);
            resultView = (TextView) itemView.findViewById(R.id.tv_result);
        }
    }
}
