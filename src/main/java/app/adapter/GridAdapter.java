package app.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.tpms4.TpmsMenuItem;

import java.util.List;

/**
 * The function grid of a TSAP page: icon over title for each menu item. The selected item is shown
 * activated; items the tool does not support are dimmed.
 */
public class GridAdapter extends BaseAdapter {
    private final Context context;
    private final List<TpmsMenuItem> items;
    private int selectedIndex = -1;

    public GridAdapter(Context context, List<TpmsMenuItem> items, int pageIndex) {
        this.context = context;
        this.items = items;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public TpmsMenuItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            cell.addView(new ImageView(context));
            TextView title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            cell.addView(title);
        }
        TpmsMenuItem item = items.get(position);
        ((ImageView) cell.getChildAt(0)).setImageResource(item.getImageResid());
        ((TextView) cell.getChildAt(1)).setText(item.getTitleRes());
        cell.setActivated(position == selectedIndex);
        cell.setAlpha(item.isSupport() ? 1f : 0.4f);
        return cell;
    }
}
