package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab strip of the Matco edition, whose underline is off until asked for.
 */
public class PagerSlidingTabStripMatco extends PagerSlidingTabStrip {

    public PagerSlidingTabStripMatco(Context context, AttributeSet attrs) {
        super(context, attrs);
        underlineShow = false;
    }

    public void setUnlineShow(boolean show) {
        this.underlineShow = show;
        invalidate();
    }
}
