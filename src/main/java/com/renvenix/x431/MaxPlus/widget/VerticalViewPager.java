package com.renvenix.x431.MaxPlus.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

/**
 * Stands in for the Matco car-icon pager that pages up and down: touches are turned by 90 degrees
 * and pages slide vertically. While the icon grid of a page can still scroll up, the pager leaves
 * the gesture to the grid.
 */
public class VerticalViewPager extends ViewPager {
    private GridView gridView;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position < -1 || position > 1 ? 0 : page.getHeight() * position);
            }
        });
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setGridView(GridView gridView) {
        this.gridView = gridView;
    }

    private MotionEvent swapXY(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();
        event.setLocation(event.getY() / height * width, event.getX() / width * height);
        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (gridView != null && gridView.isShown() && gridView.canScrollVertically(-1)) {
            return false;
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(event));
        swapXY(event);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(swapXY(event));
    }
}
