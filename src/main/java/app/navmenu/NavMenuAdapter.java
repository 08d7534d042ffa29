package app.navmenu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvorix.adas.R;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Rows of the ADAS menu dialog: icon and title of each page, the selected one highlighted. A tap
 * moves the selection only when onItemClick answers true.
 */
public final class NavMenuAdapter extends RecyclerView.Adapter<NavMenuAdapter.ItemHolder> {
    public final List<NavMenuItem2> items;
    public final Function1<NavMenuItem2, Boolean> onItemClick;

    public NavMenuAdapter(List<NavMenuItem2> items, Function1<NavMenuItem2, Boolean> onItemClick) {
        this.items = items;
        this.onItemClick = onItemClick;
    }

    /** Marks the row at position as the only selected one. */
    public void setSelectedPosition(int position) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).selected = i == position;
        }
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adas_item_menu_dialog_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        NavMenuItem2 item = items.get(position);
        holder.iconView.setImageResource(item.iconRes);
        holder.titleView.setText(item.title);
        holder.itemView.setSelected(item.selected);
        holder.itemView.setOnClickListener(v -> {
            int current = holder.getAdapterPosition();
            if (current != RecyclerView.NO_POSITION && onItemClick.invoke(items.get(current))) {
                setSelectedPosition(current);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class ItemHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView titleView;

        public ItemHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon);
            titleView = itemView.findViewById(R.id.title);
        }
    }
}
