package adapter;

import android.view.View;

import java.util.List;

import app.diagnose.report.ViewPagerAdapter;

/**
 * Pages a ViewPager through ready-made views and names each page for the tab strip.
 */
public class TitlePagerAdapter extends ViewPagerAdapter {

    public final String[] titles;

    public TitlePagerAdapter(List<View> pages, String[] titles) {
        super(pages);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
