package com.renvenix.x431pro.widget.cycleviewpager;

import android.content.Context;
import android.util.AttributeSet;

import com.renvenix.x431pro.widget.MyViewPager;

/**
 * The pager of the battery page's voltage and temperature tabs: a ViewPager whose swiping can be turned off.
 */
public class BaseViewPager extends MyViewPager {

    public BaseViewPager(Context context) {
        super(context);
    }

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
