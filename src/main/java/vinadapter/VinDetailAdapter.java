package vinadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vinbean.VinResult;

/** Rows of a multi-system VIN check: each system with the VIN it reports. */
public class VinDetailAdapter extends RecyclerView.Adapter<VinDetailAdapter.VinRow> {
    public final List<VinResult.SystemVin> items;
    public final Context context;
    public final boolean editable;

    public VinDetailAdapter(List<VinResult.SystemVin> items, Context context, boolean editable) {
        this.items = items;
        this.context = context;
        this.editable = editable;
    }

    public static class VinRow extends RecyclerView.ViewHolder {
        public final TextView systemName;
        public final TextView vin;

        public VinRow(View view) {
            super(view);
            systemName = view.findViewById(android.R.id.text1);
            vin = view.findViewById(android.R.id.text2);
        }
    }

    @Override
    public VinRow onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VinRow(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(VinRow row, int position) {
        VinResult.SystemVin item = items.get(position);
        row.systemName.setText(item.getSystemName());
        row.vin.setText(item.getVin());
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
