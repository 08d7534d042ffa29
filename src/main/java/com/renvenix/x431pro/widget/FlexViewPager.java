package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A MyViewPager as tall as the tallest measured page when its height is wrap_content; it
 * remeasures on each page change (FlexPagerChangeListener).
 */
public class FlexViewPager extends MyViewPager {

    public FlexViewPager(Context context) {
        this(context, null);
    }

    public FlexViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new FlexPagerChangeListener(this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
