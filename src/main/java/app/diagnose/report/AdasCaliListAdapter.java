/*
 * Shows each SystemSubItem as a single text row in a list view, using the view-holder pattern so
 * recycled rows skip inflation and view lookup. The row layout is picked once from a global flag
 * at construction, and a second global flag recolours the name white on each bind.
 */
package app.diagnose.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import calibration.SystemSubItem;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.List;

/**
 * List adapter for ADAS calibration sub-dataList. The dataList are assigned from outside, and a null
 * list counts as empty.
 */
public final class AdasCaliListAdapter extends BaseAdapter {
    public List<SystemSubItem> dataList;
    public Context context;
    public LayoutInflater inflater;
    /**
     * Copied from the global flag only in the constructor, so later changes to that flag do not
     * affect an adapter that already exists.
     */
    public boolean useNewLayout = false;
    /**
     * Reassigned on every getView call, so it only points at the holder of the row being bound at
     * that moment.
     */
    public ItemViewHolder holder;

    public AdasCaliListAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        useNewLayout = GDApplication.useAdasListLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row is available, so one is inflated and its holder
        // stored as the view tag; otherwise the tag from that earlier inflation is reused.
        if (convertView == null) {
            holder = new ItemViewHolder();
            int res = R.layout.adas_cali_sub_item;
            if (useNewLayout)
                res = R.layout.adas_cali_sub_list_item;
            convertView = inflater.inflate(res, parent, false);
            holder.nameView = convertView.findViewById(R.id.tv_system_value);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        SystemSubItem item = dataList.get(position);
        holder.nameView.setText(item.getName());
        // Without the flag no colour is set here, so the text keeps the colour from the layout.
        if (GDApplication.isOurAuto)
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.white));
        return convertView;
    }

    @Override
    public int getCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public final class ItemViewHolder {
        public TextView nameView;
    }
}
