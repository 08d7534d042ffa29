/*
 * Keeps the fragment's search box and shared tab index in step with the pager. onPageScrolled
 * shows the box, hides it again when isSearchHidden says so for the page in currentTabIndex, and
 * dismisses the loading dialog on every scroll callback. onPageSelected decides visibility from
 * styleList, refreshes that page's soft adapter, and only then stores the new position in
 * currentTabIndex.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431pro.module.mine.model.QueryCarMenuInfoByFunctionId;

import common.ActivityUtils;
import app.dialog.LoadingDialog;
import app.util2.CoreUtils;

public final class PagerChangeListener implements ViewPager.OnPageChangeListener {
    public final CarIconFragmentForPublicMenu fragment;

    public PagerChangeListener(CarIconFragmentForPublicMenu outer) {
        fragment = outer;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        CoreUtils.logDebugDefault("ViewPager onPageScrollStateChanged：" + state);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (fragment.searchEdit != null) {
            fragment.searchEdit.setVisibility(View.VISIBLE);
        }
        QueryCarMenuInfoByFunctionId menuInfo = fragment.menuInfo;
        if (menuInfo != null && !ActivityUtils.isEmptyList(menuInfo.getData().getAppFunctionMenuList())) {
            // During a scroll, currentTabIndex still names the previously selected page until
            // onPageSelected stores the new one.
            if (fragment.menuListViews != null && fragment.softListViews != null
                    && fragment.isSearchHidden(fragment.menuInfo.getData()
                    .getAppFunctionMenuList().get(fragment.currentTabIndex).getMenuRule(), fragment.currentTabIndex)) {
                if (fragment.searchEdit != null) {
                    fragment.searchEdit.setVisibility(View.GONE);
                    fragment.searchEdit.clearFocus();
                }
            }
        }
        CoreUtils.logDebugDefault("dismiss 关闭");
        LoadingDialog.dismissLoading(fragment.mContext);
    }

    @Override
    public final void onPageSelected(int position) {
        if (fragment.searchEdit != null) {
            fragment.searchEdit.clearFocus();
            fragment.searchEdit.setFocusable(false);
            try {
                // An out-of-range position is caught and logged. The box keeps its visibility but
                // has already lost focus and focusability.
                if (fragment.isSearchHidden(fragment.styleList.get(position), position)) {
                    fragment.searchEdit.setVisibility(View.GONE);
                } else {
                    fragment.searchEdit.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                CoreUtils.logErrorDefault("设置隐藏显示styleList错误，ViewPager onPageSelected：styleList.size()" + fragment.styleList.size() + ",position：" + position);
            }
        }
        CoreUtils.logDebugDefault("ViewPager onPageSelected：" + position);
        try {
            fragment.carMenuAdapters.get(position).notifyDataSetChanged();
        } catch (Exception e) {
            CoreUtils.logErrorDefault("onPageSelected 更新数据异常！");
        }
        // Set after the adapter refresh; onPageScrolled, onResume and the back key read this
        // field.
        fragment.currentTabIndex = position;
    }
}
