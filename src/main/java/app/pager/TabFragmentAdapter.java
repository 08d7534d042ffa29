/*
 * Feeds a fixed list of fragments with optional titles to a ViewPager through
 * FragmentPagerAdapter. Each instantiated page is shown through its own transaction, and
 * getItemPosition makes the pager rebuild every page on each data-set change.
 */
package app.pager;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 的 Fragment 适配器
 */
public final class TabFragmentAdapter extends FragmentPagerAdapter {
    public FragmentManager fragmentManager;
    public List<Fragment> fragments;
    public List<String> pageTitles = new ArrayList();
    /**
     * Gets one tag per instantiateItem call, in FragmentPagerAdapter's
     * "android:switcher:<viewId>:<position>" form, and nothing here ever removes entries.
     */
    public ArrayList fragmentTags = new ArrayList();

    public TabFragmentAdapter(FragmentManager fragmentManager, List<Fragment> list) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.fragments = list;
    }

    @Override
    public final Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public final int getItemPosition(final Object obj) {
        // -2 is POSITION_NONE, so after notifyDataSetChanged every page counts as gone and is
        // re-created, which lets a replaced fragments list take effect.
        return -2;
    }

    @Override
    public final int getCount() {
        List<Fragment> list = this.fragments;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        List<String> list = this.pageTitles;
        // Titles are optional, but once the list is non-empty it needs an entry for every position
        // or get throws.
        if (list == null || list.isEmpty()) {
            return "";
        }
        return this.pageTitles.get(position);
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, final int position) {
        // 记录页面的 tag，并对实例化出的 Fragment 立即提交一个事务
        long itemId = (long) position;
        this.fragmentTags.add("android:switcher:" + viewGroup.getId() + ":" + itemId);
        final Fragment fragment = (Fragment) super.instantiateItem(viewGroup, position);
        FragmentManager fragmentManager = this.fragmentManager;
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.show(fragment);
        // commitAllowingStateLoss lets this run after the state has been saved, and the show is
        // lost if that state is later restored.
        transaction.commitAllowingStateLoss();
        return fragment;
    }

    @Override
    public final void destroyItem(final ViewGroup viewGroup, final int position, final Object object) {
        super.destroyItem(viewGroup, position, object);
    }
}
