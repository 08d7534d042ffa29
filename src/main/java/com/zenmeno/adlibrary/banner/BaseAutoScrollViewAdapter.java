/*
 * Pager adapter that makes a list of page views look endless by reporting a very large count and
 * mapping each position onto the list with a modulo. The same View objects are reused for every
 * lap: instantiateItem detaches a view from its old parent before adding it, and destroyItem
 * leaves views in place. Subclasses fill each page through bindView.
 */
package com.zenmeno.adlibrary.banner;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAutoScrollViewAdapter<T> extends PagerAdapter {
    public List<T> data;
    public List<View> views = new ArrayList<>();


    public BaseAutoScrollViewAdapter(List<T> data, List<View> views) {
        this.data = data;
        this.views = views;
    }

    public BaseAutoScrollViewAdapter() {
    }

    @Override
    public int getCount() {
        if (views == null) {
            return 0;
        }

        if (views.size() == 1) {
            return 1;
        }
        // A large count lets the pager scroll far in both directions around a middle start; a
        // single view is not looped.
        return 10000;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // pages are reused and get detached in instantiateItem
    }

    public abstract void bindView(View view, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (views == null || views.size() == 0) {
            return null;
        }
        View view;

        if (views.size() == 1) {
            view = views.get(0);
        } else {
            // With 3 views, position 7 maps to index 7 % 3 = 1.
            view = views.get(position % views.size());
        }
        // A view can be still attached from another position, and adding a view that has a parent
        // throws, so it is detached first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (views.size() == 0) {
            return null;
        }
        bindView(view, position % views.size());
        container.addView(view);
        return view;
    }

    public void setList(List<View> list) {
        this.views = list;
    }

}
