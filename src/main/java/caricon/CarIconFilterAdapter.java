package caricon;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import adapter.HomePagerAdapter;
import cartab.TabTitles;

/** Stands in for the car icon tab pager adapter: pages the tab views by key order, titled by key. */
public class CarIconFilterAdapter extends HomePagerAdapter {
    public final Context context;

    public CarIconFilterAdapter(SparseArray<View> pages, Context context) {
        super(pages, context);
        this.context = context;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context == null ? null : context.getString(TabTitles.getTitleRes(pages.keyAt(position)));
    }
}
