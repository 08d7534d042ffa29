package caricon;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import adapter.HomePagerAdapter;

/** Stands in for the car icon tab pager adapter: pages the tab views in the order of their keys. */
public class CarIconFilterAdapter extends HomePagerAdapter {

    public CarIconFilterAdapter(SparseArray<View> pages, Context context) {
        super(pages, context);
    }
}
