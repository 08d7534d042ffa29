package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab strip of the heavy-duty car pages; it can mark a tab as selected without turning the
 * pager (the caller has already moved it).
 */
public class HeavydutyPagerSlidingTabStrip extends PagerSlidingTabStrip {

    public HeavydutyPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateSelectedTab(int position) {
        selectedPosition = currentPosition = position;
        currentPositionOffset = 0f;
        updateTabStyles();
    }
}
