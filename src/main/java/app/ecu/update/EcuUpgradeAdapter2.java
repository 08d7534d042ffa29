package app.ecu.update;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import java.util.List;

import chery.report.SoftwareItem;

/**
 * The ECUs offered for online flashing: one check row per ECU with its versions, state and
 * progress. Rows can be checked only while status is below 8 (8 flashing, 9 finished).
 */
public final class EcuUpgradeAdapter2 extends BaseAdapter {
    public final Context context;
    public final List<SoftwareItem> items;
    public final EcuAdapterListener listener;
    /** Step of the dialog: 2 downloading, 8 flashing, 9 finished. */
    public int status;

    /** Told when an ECU row is tapped. */
    public interface EcuAdapterListener {
        void onEcuItemClick(int position);
    }

    public EcuUpgradeAdapter2(Context context, List<SoftwareItem> items, EcuAdapterListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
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
        CheckBox row = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(context);
        SoftwareItem item = items.get(position);
        row.setOnCheckedChangeListener(null);
        row.setText(item.getName() + "  " + item.getCurSoftwareVersion() + " -> " + item.getSoftwareVersion()
                + "  " + item.getUpdatePercent() + "%");
        row.setChecked(item.isChecked());
        row.setEnabled(status < 8);
        row.setOnCheckedChangeListener((box, checked) -> {
            item.setChecked(checked);
            listener.onEcuItemClick(position);
        });
        return row;
    }
}
