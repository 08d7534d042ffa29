package adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

/** Pages the new-style home menu: the service grid and the tool grid. */
public class HomeMenuPagerAdapter extends HomePagerAdapter {

    public HomeMenuPagerAdapter(SparseArray<View> pages, Context context) {
        super(pages, context);
    }
}
