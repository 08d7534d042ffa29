package tabhelper;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import tabdata.TabPageData;

/** Stands in for the heavy-duty tab helper: its sub-page pager and titles; a bottom-bar click selects that sub-page. */
public final class HeavyDutyTabHelper {
    public static HeavyDutyTabHelper instance;
    public TabPageData pageData;
    public ViewPager viewPager;

    public static synchronized HeavyDutyTabHelper getInstance(Context context) {
        if (instance == null) {
            instance = new HeavyDutyTabHelper();
        }
        return instance;
    }

    public void onRightBottomClick(int index, View view) {
        if (viewPager != null && viewPager.getAdapter() != null && index >= 0 && index < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(index);
        }
    }
}
