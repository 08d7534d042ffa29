package adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.model2.DiagnosticRecord;

/**
 * Rows of the uploaded data-collection records: check state, software, vehicle and upload time.
 */
public final class RecordAdapter extends BaseAdapter {
    public final Context context;
    public List<DiagnosticRecord> records;

    public RecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public final Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            CheckBox checkBox = new CheckBox(context);
            checkBox.setFocusable(false);
            checkBox.setClickable(false);
            row.addView(checkBox);
            row.addView(new TextView(context), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        DiagnosticRecord record = records.get(position);
        ((CheckBox) row.getChildAt(0)).setChecked(record.isCheck());
        ((TextView) row.getChildAt(1)).setText(record.getSoftware_id() + "  " + record.getCar_brand() + " "
                + record.getCar_model() + " " + record.getCar_year() + "  " + record.getVin() + "\n" + record.getCreated());
        return row;
    }
}
