/*
 * Shows a symptom comparison table taken from the SymptomCompareData of an ElnoRelOrHistoryInfo.
 * The first row is a title naming the two repair types being compared, and each further row shows
 * one SymptomCompareItem with its title, compare value and base value. compareData is read once in
 * the constructor and then shared by the count, the binding and the title holder. When there is no
 * data or no items, the list is empty and the title is not shown either.
 */
package app.diagnose.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;

import model.SymptomCompareData;
import model.SymptomCompareItem;

public final class SymptomCompareAdapter extends ReportBaseAdapter {
    public Context context;
    public SymptomCompareData compareData;

    public SymptomCompareAdapter(Context context, ElnoRelOrHistoryInfo historyInfo) {
        this.context = context;
        this.compareData = historyInfo.getSymptomCompareData();
    }

    @Override
    public int getItemCount() {
        // A null data object, a null list or an empty list all give zero rows, so the title row
        // never appears on its own; 3 items give 4 rows.
        if(compareData == null || compareData.items == null || compareData.items.isEmpty()) {
            return 0;
        }

        return 1 + compareData.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the title; every other position is an item row.
        if(position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new CompareTitleHolder(LayoutInflater.from(context).inflate(R.layout.item_report_symptom_compare_title, parent, false));
                break;

            case 1:
                holder = new CompareItemHolder(LayoutInflater.from(context).inflate(R.layout.item_report_symptom_compare_node, parent, false));
                break;
        }

        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if(holder == null) {
            return;
        }

        // Title rows are filled completely in their constructor, so only item rows are bound here;
        // position 1 reads item index 0.
        if(holder instanceof CompareItemHolder) {
            CompareItemHolder nodeHolder = (CompareItemHolder) holder;
            SymptomCompareItem symptomCompareItem = compareData.items.get(position - 1);
            nodeHolder.name.setText(symptomCompareItem.getTitle());
            nodeHolder.compareValue.setText(symptomCompareItem.getCompareValue());
            nodeHolder.baseValue.setText(symptomCompareItem.getBaseValue());
        }
    }



    public final class CompareTitleHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView compareTitle;
        public TextView baseTitle;

        public CompareTitleHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            compareTitle = itemView.findViewById(R.id.tv_compare_title);
            baseTitle = itemView.findViewById(R.id.tv_base_title);

            // A global flag swaps the title background; when it is not set, the layout's own
            // background stays.
            if(GDApplication.useGrayReportTitle) {
                title.setBackgroundResource(R.drawable.report_round_bg_gray);
            }

            title.setText(R.string.report_symptoms_title);
            // The titles are set once, when the holder is created, and the repair types never
            // change for the adapter's lifetime. compareData is non-null here, because no title
            // row exists when it is null.
            compareTitle.setText(ElnoRelOrHistoryInfo.getRepairTypeString(context, compareData.compareRepairType));
            baseTitle.setText(ElnoRelOrHistoryInfo.getRepairTypeString(context, compareData.baseRepairType));
        }
    }

    public final class CompareItemHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView compareValue;
        public TextView baseValue;

        public CompareItemHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            compareValue = itemView.findViewById(R.id.tv_compare_value);
            baseValue = itemView.findViewById(R.id.tv_base_value);
        }
    }
}
