package ij;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.diag.R;

import java.util.List;

import warranty.SoftwareInfo;

/** Rows of the order software page: each software of the order with its free period. */
public class SoftInfoAdapter extends RecyclerView.Adapter<SoftInfoAdapter.Holder> {
    private final Context context;
    public List<SoftwareInfo> dataList;

    public SoftInfoAdapter(Context context, List<SoftwareInfo> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView name = new TextView(context);
        name.setTextSize(18);
        TextView period = new TextView(context);
        row.addView(name);
        row.addView(period);
        return new Holder(row, name, period);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SoftwareInfo info = dataList.get(position);
        holder.name.setText(info.getSoftName());
        holder.period.setText(context.getString(R.string.validity_period_with_colon)
                + info.getFreeStartTime() + " ~ " + info.getFreeEndTime());
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView period;

        Holder(View itemView, TextView name, TextView period) {
            super(itemView);
            this.name = name;
            this.period = period;
        }
    }
}
