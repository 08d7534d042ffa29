/*
 * Page-change listener for the CarIconFragment2 pager that reacts only to page selection; the
 * scroll callbacks do nothing.
 */
package app.diagnose.ui2;

import androidx.viewpager.widget.ViewPager;

import cartab.TabTitles;

public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    public final CarIconFragment2 owner;

    public TabPageChangeListener(CarIconFragment2 e0_) {
        this.owner = e0_;
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageSelected(int i) {
        // Compared by title text, so the check holds for whichever index currently carries that
        // title.
        String string = this.owner.getString(TabTitles.getTitleRes(1));
        // 选中该标签时打开对应页面并跳到下一页
        if (this.owner.carConfigManager.getPageTitle(i).equals(string)) {
            CarIconFragment2.openDeviceInfoFragment(this.owner);
            // Moves the pager past the selected page; ViewPager clamps an index past the last page
            // to the last one.
            this.owner.viewPager.setCurrentItem(i + 1);
        }
    }
}
