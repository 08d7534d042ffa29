package adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import app.model2.FeedbackRecord;

/**
 * Rows of the feedback history: each record's state, in bold while it has updates not yet read.
 */
public class FeedbackHistoryAdapter extends BaseAdapter {
    public final Context context;
    public List<FeedbackRecord> items;

    public FeedbackHistoryAdapter(Context context) {
        this.context = context;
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
        FeedbackRecord record = items.get(position);
        row.setPadding(24, 24, 24, 24);
        row.setText((position + 1) + ". " + record.getCurrentState());
        row.setTypeface(null, record.getReaded() < record.getCurrentState() ? Typeface.BOLD : Typeface.NORMAL);
        return row;
    }
}
