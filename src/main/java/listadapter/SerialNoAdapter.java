package listadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.mine.model.SerialNoWrap;

import java.util.List;

/**
 * The rows of the serial-number picker: type 1 a heading (its text), type 0 a serial number,
 * checked when it is the selected one. A tap goes to onItemClickListener with the row's position.
 */
public final class SerialNoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<SerialNoWrap> items;
    public final Context context;
    public AdapterView.OnItemClickListener onItemClickListener;

    public SerialNoAdapter(List<SerialNoWrap> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewType == 1 ? new TextView(context)
                : LayoutInflater.from(context).inflate(R.layout.select_serial_no_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        SerialNoWrap item = items.get(position);
        if (item.getType() == 1) {
            ((TextView) holder.itemView).setText(item.getText());
            return;
        }
        ((TextView) holder.itemView.findViewById(R.id.serial_no)).setText(item.getSerialNumber().serialNo);
        ((RadioButton) holder.itemView.findViewById(R.id.check)).setChecked(item.getSerialNumber().selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    int at = holder.getAdapterPosition();
                    onItemClickListener.onItemClick(null, view, at, at);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
