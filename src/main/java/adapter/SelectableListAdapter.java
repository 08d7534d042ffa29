package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.model.software.SoftItem;

/**
 * Software rows with a check box each: the name and the version. A row's check box marks it selected; the
 * selection outlives a new data list (a search), so rows filtered out stay selected.
 */
public class SelectableListAdapter extends BaseAdapter {

    public static class ViewHolder {
        public View layout;
        public CheckBox checkBox;
        public TextView textView;
        public TextView subTextView;
    }

    public List<SoftItem> dataList = new ArrayList<>();
    public final Set<SoftItem> selected = new LinkedHashSet<>();

    public void setData(List<SoftItem> data) {
        dataList = data;
        notifyDataSetChanged();
    }

    /** The selected rows among those shown. */
    public List<SoftItem> getSelectedList() {
        List<SoftItem> list = new ArrayList<>();
        for (SoftItem item : dataList) {
            if (selected.contains(item)) {
                list.add(item);
            }
        }
        return list;
    }

    public void selectAll(boolean select) {
        if (select) {
            selected.addAll(dataList);
        } else {
            selected.removeAll(dataList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public SoftItem getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selectable_soft, parent, false);
            holder = new ViewHolder();
            holder.layout = convertView;
            holder.checkBox = convertView.findViewById(R.id.cb_select);
            holder.textView = convertView.findViewById(R.id.tv_soft_name);
            holder.subTextView = convertView.findViewById(R.id.tv_soft_version);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SoftItem item = getItem(position);
        final ViewHolder rowHolder = holder;
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(selected.contains(item));
        holder.checkBox.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                selected.add(item);
            } else {
                selected.remove(item);
            }
            rowHolder.layout.setActivated(checked);
        });
        holder.textView.setText(item.getSoftName());
        holder.subTextView.setText(item.getVersionNo());
        holder.layout.setActivated(holder.checkBox.isChecked());
        holder.textView.setActivated(holder.checkBox.isChecked());
        holder.subTextView.setActivated(holder.checkBox.isChecked());
        return convertView;
    }
}
