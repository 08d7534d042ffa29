/*
 * Keeps the car ViewPager from resting on the tab whose title matches TabTitles.getTitleRes(1).
 * When that page is selected, it shows the car-select fragment and moves the pager one page
 * forward. Scroll callbacks are ignored.
 */
package app.diagnose.ui2;

import androidx.viewpager.widget.ViewPager;

import cartab.TabTitles;

public final class TitleSkipPageListener implements ViewPager.OnPageChangeListener {
    public final CarIconFragment owner;

    public TitleSkipPageListener(CarIconFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {
        String pageTitleHEAD = owner.getString(TabTitles.getTitleRes(1));

        // Titles are compared as text resolved from resources on each selection.
        if (owner.tabAdapter.getPageTitle(position).equals(pageTitleHEAD)) {
            CarIconFragment.showCarSelectFragment(owner);
            // ViewPager clamps an index past the last page, so if the matched tab is last, the
            // pager stays on it.
            owner.carViewPager.setCurrentItem(position + 1);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }
}
