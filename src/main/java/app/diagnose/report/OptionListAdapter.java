package app.diagnose.report;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The options of the multi-page menu group picked, one row each (the row's texts side by side).
 */
public final class OptionListAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<ArrayList<String>> optionItems;

    public OptionListAdapter(Context context, ArrayList<ArrayList<String>> optionItems) {
        this.context = context;
        this.optionItems = optionItems;
    }

    @Override
    public int getCount() {
        return optionItems.size();
    }

    @Override
    public Object getItem(int position) {
        return optionItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setText(TextUtils.join("  ", optionItems.get(position)));
        row.setPadding(16, 16, 16, 16);
        return row;
    }
}
