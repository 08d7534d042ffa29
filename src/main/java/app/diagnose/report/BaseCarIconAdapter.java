package app.diagnose.report;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Grid adapter of car icons: the subclass takes the list and builds each tile.
 */
public abstract class BaseCarIconAdapter extends BaseAdapter {
    public boolean addFavorite;

    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }
}
