package adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import app.adas.AdasDataModel;

/**
 * Grid cells of the ADAS pages: one titled cell per AdasDataModel.
 */
public final class AdasGuideAdapter extends BaseAdapter {
    public final Context context;
    public final List items;

    public AdasGuideAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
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
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        cell.setPadding(padding, padding, padding, padding);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(18);
        cell.setText(((AdasDataModel) items.get(position)).getShowText());
        return cell;
    }
}
