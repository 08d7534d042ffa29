package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The tab strip of the heavy-duty car pages; it can mark a tab as selected without turning the
 * pager (the caller has already moved it).
 */
public class HeavydutyPagerSlidingTabStrip extends PagerSlidingTabStrip {

    public HeavydutyPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View.OnClickListener specialTabListener;

    /** The last tab (an extra page such as purchase) then runs this listener instead of turning the pager. */
    public void setOnSpecialTabClickLintener(View.OnClickListener listener) {
        specialTabListener = listener;
    }

    @Override
    public void addTab(int position, String title) {
        super.addTab(position, title);
        if (specialTabListener != null && position == tabCount - 1) {
            View tab = tabsContainer.getChildAt(position);
            tab.setTag("onPurchaseClick");
            tab.setOnClickListener(specialTabListener);
        }
    }

    public void updateSelectedTab(int position) {
        selectedPosition = currentPosition = position;
        currentPositionOffset = 0f;
        updateTabStyles();
    }
}
