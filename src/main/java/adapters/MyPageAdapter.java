package adapters;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import adapter.HomePagerAdapter;

/** Pages the lite home page's grids, in the order of their keys in the view cache. */
public class MyPageAdapter extends HomePagerAdapter {

    public MyPageAdapter(SparseArray<View> pages, Context context) {
        super(pages, context);
    }
}
