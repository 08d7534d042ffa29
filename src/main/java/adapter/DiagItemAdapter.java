package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_EV_DataStreamBean;
import com.renvenix.x431.diag.R;

import java.util.ArrayList;

/**
 * The items of a group of a check, under its header while the group is open: with column count 0
 * name and value in three columns; otherwise one row an item with its value, unit, range and
 * result, after a row of their headings (hasMore).
 */
public class DiagItemAdapter extends DelegateAdapter.Adapter<DiagItemAdapter.ItemHolder> {
    public final Context context;
    public ArrayList<EP_EV_DataStreamBean> dataStreams;
    public final int _columnCount;
    /** The list starts with a row of headings. */
    public boolean hasMore;
    /** The rows the page works out for the list after an update. */
    public int spanCount;
    public boolean expanded = true;

    public DiagItemAdapter(Context context, ArrayList<EP_EV_DataStreamBean> dataStreams, int columnCount) {
        this.context = context;
        this.dataStreams = dataStreams;
        this._columnCount = columnCount;
        this.hasMore = columnCount != 0;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new GridLayoutHelper(_columnCount == 0 ? 3 : 1);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_ep_data_stream, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        int row = hasMore ? position - 1 : position;
        boolean table = _columnCount != 0;
        holder.unitView.setVisibility(table ? View.VISIBLE : View.GONE);
        holder.rangeView.setVisibility(table ? View.VISIBLE : View.GONE);
        holder.resultView.setVisibility(table ? View.VISIBLE : View.GONE);
        if (row < 0) {
            holder.nameView.setText(R.string.ep_ds_name);
            holder.valueView.setText(R.string.ep_ds_value);
            holder.unitView.setText(R.string.ep_ds_unit);
            holder.rangeView.setText(R.string.ep_ds_range);
            holder.resultView.setText(R.string.ep_ds_result);
            holder.resultView.setActivated(false);
            return;
        }
        EP_EV_DataStreamBean item = dataStreams.get(row);
        holder.nameView.setText(item.getDsName());
        holder.valueView.setText(item.getValue());
        holder.unitView.setText(item.getDsUnit());
        holder.rangeView.setText(item.getRange());
        holder.resultView.setText(item.getResult() == 1 ? R.string.ep_result_fault : R.string.ep_result_normal);
        holder.resultView.setActivated(item.getResult() == 1);
    }

    @Override
    public int getItemCount() {
        return expanded ? dataStreams.size() + (hasMore ? 1 : 0) : 0;
    }

    public static final class ItemHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView valueView;
        public final TextView unitView;
        public final TextView rangeView;
        public final TextView resultView;

        public ItemHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_ep_ds_name);
            valueView = itemView.findViewById(R.id.tv_ep_ds_value);
            unitView = itemView.findViewById(R.id.tv_ep_ds_unit);
            rangeView = itemView.findViewById(R.id.tv_ep_ds_range);
            resultView = itemView.findViewById(R.id.tv_ep_ds_result);
        }
    }
}
