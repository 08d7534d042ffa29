/*
 * Shows the pass or fail outcome of a report in a two-row RecyclerView: a title row and one result
 * row. getItemViewType gives position 0 the title layout and every other position the node layout,
 * and onCreateViewHolder builds a holder to match. In onBindViewHolder, the holder's class picks
 * what is drawn. The node row turns the emission report's numeric result into a localized word and
 * adds it after the result label.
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
 * 判断结果的Adapter  分为首项和节点
 */

public final class ReportTypeAdapter extends ReportBaseAdapter {
    public Context context;
    public ElnoRelOrHistoryInfo report;

    public ReportTypeAdapter(Context context, ElnoRelOrHistoryInfo report) {
        this.context = context;
        this.report = report;
    }

    @Override
    public final int getItemCount() {
        // Exactly one title row and one result row are shown.
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        // Position 0 is the title type (0), and every later position is the node type (1).
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (i) {
            case 0:
                TitleHolder titleHolder = new TitleHolder(LayoutInflater.from(this.context).inflate(R.layout.item_report_type_title_normal, viewGroup, false));
                return titleHolder;
            case 1:
                NodeHolder nodeHolder = new NodeHolder(LayoutInflater.from(this.context).inflate(R.layout.item_report_type_node_base, viewGroup, false));
                return nodeHolder;
        }
        // Only types 0 and 1 are produced by getItemViewType, so this null is reached only for any
        // other type value.
        return null;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        super.onBindViewHolder(viewHolder, i);
        // This guard covers a null holder, such as the one onCreateViewHolder returns for an
        // unknown type.
        if (null == viewHolder) {
            return;
        }
        if (viewHolder instanceof TitleHolder) {
            TitleHolder titleHolder = (TitleHolder) viewHolder;
            titleHolder.titleText.setText(R.string.result2);
        } else if (viewHolder instanceof NodeHolder) {
            NodeHolder holder = (NodeHolder) viewHolder;
            // If the emission info is missing, or its result code is not 0, 1 or 2, the text stays
            // empty and the row shows only the label.
            int result = -1;
            String resultStr = "";
            if (null != report.getAdiliEmissionReportInfo()) {
                result = report.getAdiliEmissionReportInfo().getReportResult();
                // Result codes map as follows: 0 is pass, 1 is not pass and 2 is unrated.
                switch (result) {
                    case 0:
                        resultStr = context.getString(R.string.str_pass);
                        break;
                    case 1:
                        resultStr = context.getString(R.string.str_unpass);
                        break;
                    case 2:
                        resultStr = context.getString(R.string.str_unrated);
                        break;
                    default:
                        break;
                }
            }
            // Only position 1 writes text. With a count of two, that is the single node row.
            switch (i) {
                case 1:
                    ReportTextBinder.bindText(holder.nodeText, context.getString(R.string.result) + resultStr);
                    break;
                default:
                    break;
            }
        }
    }

    public final class TitleHolder extends ReportBaseHolder {
        public TextView titleText;

        public TitleHolder(View v) {
            super(v);
            titleText = (TextView) v.findViewById(R.id.tv_title);
        }
    }

    public final class NodeHolder extends ReportBaseHolder {
        public TextView nodeText;

        public NodeHolder(View v) {
            super(v);
            nodeText = (TextView) v.findViewById(R.id.tv_node);
        }
    }
}
