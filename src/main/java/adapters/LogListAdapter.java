package adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.diag.DiagnosticLogs;

/**
 * Checkable list of diagnosis log records: soft name and creation time per row.
 */
public final class LogListAdapter extends BaseAdapter {
    public final Context context;
    /** The records shown, possibly a date-filtered part of the full list. */
    public List<DiagnosticLogs.DataLogRecord> records;

    public LogListAdapter(Context context, List<DiagnosticLogs.DataLogRecord> records) {
        this.context = context;
        this.records = records;
    }

    public final void setRecords(List<DiagnosticLogs.DataLogRecord> list) {
        records = list;
        notifyDataSetChanged();
    }

    public final void updateItems(List<DiagnosticLogs.DataLogRecord> list) {
        setRecords(list);
    }

    public final void setAllChecked(boolean checked) {
        if (records != null) {
            for (DiagnosticLogs.DataLogRecord record : records) {
                record.setChecked(checked);
            }
        }
        notifyDataSetChanged();
    }

    /** The shown records that are checked. */
    public final List<DiagnosticLogs.DataLogRecord> getCheckedRecords() {
        ArrayList<DiagnosticLogs.DataLogRecord> checked = new ArrayList<>();
        if (records != null) {
            for (DiagnosticLogs.DataLogRecord record : records) {
                if (record.isChecked()) {
                    checked.add(record);
                }
            }
        }
        return checked;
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
        ViewHolder holder;
        if (convertView == null) {
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            holder = new ViewHolder();
            holder.checkBox = new CheckBox(context);
            holder.checkBox.setFocusable(false);
            holder.checkBox.setClickable(false);
            holder.nameText = new TextView(context);
            holder.timeText = new TextView(context);
            row.addView(holder.checkBox);
            row.addView(holder.nameText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(holder.timeText);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DiagnosticLogs.DataLogRecord record = records.get(position);
        holder.checkBox.setChecked(record.isChecked());
        holder.nameText.setText(record.getVehicleSoftname());
        holder.timeText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(record.getCreateDate())));
        return convertView;
    }

    public static final class ViewHolder {
        public CheckBox checkBox;
        public TextView nameText;
        public TextView timeText;
    }
}
