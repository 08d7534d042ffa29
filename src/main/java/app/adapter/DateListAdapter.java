package app.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The dates of the screenshot list: "all photos" first, then each distinct photo date in the
 * order the photos come. The selected row is shown activated.
 */
public class DateListAdapter extends BaseAdapter {

    private final Context context;
    /** The photo dates, one per photo; refreshItems turns them into the rows. */
    public List<String> items;
    public int selectedIndex;
    private final List<String> rows = new ArrayList<>();

    public DateListAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        refreshItems();
    }

    public void refreshItems() {
        rows.clear();
        rows.add(context.getString(R.string.all_photo));
        if (items != null) {
            for (String date : items) {
                if (date != null && !rows.contains(date)) {
                    rows.add(date);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(context);
            row.setGravity(Gravity.CENTER);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    context.getResources().getDisplayMetrics());
            row.setPadding(padding, padding, padding, padding);
        }
        row.setText(rows.get(position));
        row.setActivated(position == selectedIndex);
        return row;
    }
}
