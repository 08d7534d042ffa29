/*
 * Feeds a ViewPager from a caller-held list of fragments, so pages can be added, removed or
 * reordered by changing that list. Item ids come from each fragment's hashCode. getItemPosition
 * drops fragments that have left the list, destroyItem removes those fragments itself, and
 * instantiateItem puts the list's fragment in place when the base class returns a different one.
 */
package com.renvenix.x431pro.widget;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以定义一个Fragment的集合，然后通过外面传进来，实现动态设置页面数量
 */
public final class FragmentListPagerAdapter extends FragmentPagerAdapter {
    public final FragmentManager fragmentManager;
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();//存放标题的集合  需要可以自己进行set或者get

    @SuppressWarnings("unchecked")
    public FragmentListPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
        // The caller's list is stored, not copied, so later edits to it take effect once the pager
        // is told the data changed.
        this.fragments = (List<Fragment>) fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // 得到fragment地址做key
        return fragments.get(position).hashCode();
    }

    @Override
    public int getCount() {
        // fragments is public and may be set to null, which gives an empty pager.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        Fragment fragment = (Fragment) object;
        // POSITION_NONE makes the pager destroy this page and ask for the position again.
        if (fragment.isAdded() && fragments.contains(object))
            return fragments.indexOf(object);
        else
            return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragments.contains(fragment)) {
            // A fragment still in the list is only detached by the base class, so it can be reused
            // later.
            super.destroyItem(container, position, object);
        } else {
            // fragment is no longer in the list
            FragmentManager manager = this.fragmentManager;
            androidx.fragment.app.FragmentTransaction ft = manager.beginTransaction();
            ft.remove(fragment);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With no titles every tab is blank; once titles has entries it needs one for each
        // position, or get throws.
        if (titles==null||titles.isEmpty())
            return "";
        return titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        Fragment newFragment = fragments.get(position);
        // This is an identity check: if the base class returned the same object, nothing more is
        // needed.
        if (fragment == newFragment)
            return fragment;
        // the fragment found for this position is not the list's one: put the list's fragment into the container
        FragmentManager manager = this.fragmentManager;
        androidx.fragment.app.FragmentTransaction ft = manager.beginTransaction();
        ft.add(container.getId(), newFragment, null);
        ft.commitAllowingStateLoss();
        return newFragment;
    }

}
