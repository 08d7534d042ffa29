package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import java.util.List;

/**
 * The system error choices of the feedback form, each with a check box; checked ones are kept in
 * the selected list in the order they were checked.
 */
public class SystemErrorAdapter extends BaseAdapter {
    public final Context context;
    public final List<String> items;
    public final List<String> selected;

    public SystemErrorAdapter(Context context, List<String> items, List<String> selected) {
        this.context = context;
        this.items = items;
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckBox box = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(context);
        String item = items.get(position);
        box.setOnCheckedChangeListener(null);
        box.setText(item);
        box.setChecked(selected.contains(item));
        box.setOnCheckedChangeListener((button, checked) -> {
            selected.remove(item);
            if (checked) {
                selected.add(item);
            }
        });
        return box;
    }
}
