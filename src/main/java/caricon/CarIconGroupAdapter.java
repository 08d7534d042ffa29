package caricon;

import android.util.SparseArray;
import android.view.View;

import java.util.List;

/** Stands in for the menu group pager adapter: pages the group views, titled by the group names. */
public class CarIconGroupAdapter extends CarIconFilterAdapter {
    public final List<String> titles;

    public CarIconGroupAdapter(SparseArray<View> pages, List<String> titles) {
        super(pages, null);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null && position < titles.size() ? titles.get(position) : null;
    }
}
