package app.upgrade.ui;

import android.view.View;

import java.util.List;

import app.diagnose.report.ViewPagerAdapter;

/**
 * Pages ready-made views under tab titles, one title per page in the same order.
 */
public class BatteryPagerAdapter extends ViewPagerAdapter {
    public String[] titles;

    public BatteryPagerAdapter(List<View> pages, String... titles) {
        super(pages);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null && position < titles.length ? titles[position] : "";
    }
}
