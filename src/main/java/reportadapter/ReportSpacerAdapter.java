package reportadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.diagnose.report.ReportBaseAdapter;

/** The gap between two report sections. */
public class ReportSpacerAdapter extends ReportBaseAdapter {
    public final Context context;
    public final int repairType;

    public ReportSpacerAdapter(Context context, int repairType) {
        this.context = context;
        this.repairType = repairType;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View gap = new View(context);
        gap.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (10 * context.getResources().getDisplayMetrics().density)));
        return new ReportBaseHolder(gap);
    }
}
