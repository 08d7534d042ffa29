package tabhelper;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Stands in for the car tab helper: its sub-page pager; a bottom-bar click selects that sub-page. */
public final class CarTabHelper {
    private static CarTabHelper instance;
    public ViewPager viewPager;

    public static synchronized CarTabHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CarTabHelper();
        }
        return instance;
    }

    public void onRightBottomClick(int index, View view) {
        if (viewPager != null && viewPager.getAdapter() != null && index >= 0 && index < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(index);
        }
    }
}
