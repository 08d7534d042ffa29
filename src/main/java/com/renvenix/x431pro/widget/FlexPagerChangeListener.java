/*
 * Page-change listener for a FlexViewPager that ignores scroll events and asks the pager to lay
 * itself out again whenever a page is selected.
 */
package com.renvenix.x431pro.widget;

import androidx.viewpager.widget.ViewPager;

public final class FlexPagerChangeListener implements ViewPager.OnPageChangeListener {
    public final FlexViewPager pager;

    public FlexPagerChangeListener(FlexViewPager flexViewPager) {
        this.pager = flexViewPager;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int i) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrolled(int i, float offset, int offsetPixels) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageSelected(int i) {
        // requestLayout schedules a fresh measure and layout pass, so the pager re-measures with
        // the newly selected page.
        this.pager.requestLayout();
    }
}
