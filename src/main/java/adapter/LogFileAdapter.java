package adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import app.diag.DiagnosticLogs;

/**
 * The log files attached to a feedback: soft name and time of each; while diagnosing the rows are
 * shown disabled (the list is fixed).
 */
public class LogFileAdapter extends BaseAdapter {
    public final Context context;
    public final List<DiagnosticLogs.DataLogRecord> items;
    public final boolean fixed;

    public LogFileAdapter(Context context, List<DiagnosticLogs.DataLogRecord> items, boolean fixed) {
        this.context = context;
        this.items = items;
        this.fixed = fixed;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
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
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        DiagnosticLogs.DataLogRecord record = items.get(position);
        row.setPadding(16, 12, 16, 12);
        row.setText(record.getVehicleSoftname() + "  " + DateFormat.format("yyyy-MM-dd HH:mm", record.getCreateDate()));
        row.setEnabled(!fixed);
        return row;
    }
}
