package diag.chart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.diagnosemodule.bean.SDefDSData.BasicDefDataStreamBean;

import java.util.ArrayList;

/**
 * The SOH page's left list: one row a data stream item, its title over its value and unit. It reads
 * the list it was given, so the page refreshes it by changing that list and notifying.
 */
public final class SohDataAdapter extends RecyclerView.Adapter<SohDataAdapter.RowHolder> {
    public final ArrayList items;

    public SohDataAdapter(ArrayList items) {
        this.items = items;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        BasicDefDataStreamBean bean = (BasicDefDataStreamBean) items.get(position);
        holder.title.setText(bean.getTitle());
        String unit = bean.getUnit();
        holder.value.setText(unit == null || unit.isEmpty() ? bean.getValue() : bean.getValue() + " " + unit);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView value;

        public RowHolder(View view) {
            super(view);
            title = view.findViewById(android.R.id.text1);
            value = view.findViewById(android.R.id.text2);
        }
    }
}
