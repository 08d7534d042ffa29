package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The home page's tab strip over its MyViewPager; the plain tab strip under its own layout tag.
 */
public class PagerSlidingTabStripOther extends PagerSlidingTabStrip {

    public PagerSlidingTabStripOther(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
