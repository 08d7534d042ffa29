/*
 * Supplies a list of HomeItem entries to an AdapterView, each row showing a string and an icon
 * looked up by the resource IDs the item carries. setItems swaps the backing list and triggers a
 * refresh, and getCount reports zero until a list is set, so no rows are requested before then.
 */
package app.diagnose.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

import app.net.HomeItem;

import java.util.List;

public final class DiagWidgetAdapter extends BaseAdapter {
    /**
     * Holder of the row bound most recently; getView overwrites it on every call, so it does not
     * track any particular position.
     */
    public WidgetHolder holder;
    public Context context;
    public List<HomeItem> items;

    public DiagWidgetAdapter(Context context) {
        this.context = context;
    }

    public final void setItems(List<HomeItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * @return the item data
     */
    @Override
    public Object getItem(int position) {
        // Needs setItems to have been called with a non-null list first.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs move when the list changes.
        return position;
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            holder = new WidgetHolder();
            // Inflated without a parent, so layout parameters from a parent are not applied to the
            // row root.
            view = LayoutInflater.from(context).inflate(R.layout.diagnostic_widget_item, null);
            holder.textView = view.findViewById(androidx.room.R.id.text);
            holder.iconView = view.findViewById(androidx.room.R.id.icon);
            // The holder is stored as the tag so recycled views skip the lookups; the else branch
            // relies on every view created here carrying it.
            view.setTag(holder);
        } else {
            holder = (WidgetHolder) view.getTag();
        }
        final HomeItem homeItem = items.get(position);
        holder.textView.setText(context.getString(homeItem.textRes));
        holder.iconView.setImageResource(homeItem.iconRes);
        return view;
    }

    public final class WidgetHolder {
        public TextView textView;
        public ImageView iconView;
    }
}
