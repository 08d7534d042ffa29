/*
 * Flow layout that places visible children left to right and starts a new line when the running
 * width reaches the available width. onMeasure computes each child's rectangle and stores it in
 * childBounds, keyed by the child. onLayout only reads those rectangles back, so it relies on a
 * measure pass having run first. The measured height is the last visible child's line top plus
 * that child's height.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Hashtable;

/**
 * 自动换行的LinearLayout
 */
public class AutoNextLineLinearlayout extends LinearLayout{
    //当前右边最新的位置
    public int currentRight;
    public Hashtable<View,ChildBounds> childBounds = new Hashtable<View, ChildBounds>();
    public int currentLeft;
    public int lineTop;
    public int contentHeight;

    public AutoNextLineLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Children added without their own params get 0 x 0 params. onMeasure does not use them,
     * because it measures each child with an unspecified spec.
     */
    @Override
    public final LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(0, 0);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        //布局每个子控件的位置
        int childCount = getChildCount();
        for(int i = 0; i < childCount; i++){
            View child = getChildAt(i);
            ChildBounds bounds = childBounds.get(child);
            if(bounds != null){
                // Together with the +3 stored at measure time, each child sits 2 px above its line
                // top. A line top of 5 and a height of 40 give a top of 3 and a bottom of 45.
                int top  = bounds.top - 5;
                int bottom = bounds.bottom;
                child.layout(bounds.left, top, bounds.right,bottom);
            }else{
                // A child with no entry was never measured while visible and is not placed. Hidden
                // children that were measured earlier keep their old bounds.
                Log.i("MyLayout", "error");
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int childCount = getChildCount();
        int start = 0;
        int currentWidth = 0;
        int previousTop = 0;
        int lineHeight = 0;
        int childWidth;
        int childHeight;
        //布局的初始位置
        currentRight = 0;
        currentLeft = 0;
        lineTop = 5;
        contentHeight = 0;

        for(int i = 0; i < childCount; i++){
            View child = getChildAt(i);

            if(child.getVisibility() == View.VISIBLE){
                // A measure spec of 0 is UNSPECIFIED with size 0, so each child reports the size
                // it wants whatever this layout's width.
                child.measure(0, 0);
                childWidth = child.getMeasuredWidth();
                childHeight = child.getMeasuredHeight();

                //左右间距
                childWidth += 10;
                currentWidth += childWidth;
                ChildBounds bounds = new ChildBounds();
                // i - start is the child's index within its line, where start is the index of the
                // first child on that line.
                currentLeft = computeChildLeft(i - start, i);
                currentRight = currentLeft + child.getMeasuredWidth();
                // Wraps once the running width reaches the available width. The child starts at x
                // 0, and the new line top is the previous top plus the tallest height on the
                // previous line plus 5. For example, top 5 and height 40 give 50.
                if(currentWidth >= widthSize){
                    currentLeft = 0;
                    currentRight = 0 + child.getMeasuredWidth();
                    lineTop = previousTop + lineHeight + 5;
                    lineHeight = 0;
                    start = i;
                    currentWidth = childWidth;
                }
                lineHeight = Math.max(lineHeight, childHeight);
                contentHeight = lineTop +  child.getMeasuredHeight();
                previousTop = lineTop;

                bounds.left = currentLeft;
                bounds.top = lineTop + 3 ;
                bounds.right = currentRight;
                bounds.bottom = lineTop + + child.getMeasuredHeight();
                childBounds.put(child, bounds);
            }
        }

        setMeasuredDimension(widthSize, contentHeight);
    }

    /**
     * Recursively adds the widths of the earlier children on the line plus 8 px per gap, starting
     * from the left padding. With padding 0 and earlier widths of 100 and 60, the third child's
     * left is 100 + 8 + 60 + 8 = 176.
     */
    public final int computeChildLeft(int i, int position){
        if(i > 0){
            return computeChildLeft(i - 1, position - 1) + getChildAt(position -1).getMeasuredWidth() + 8;
        }
        return getPaddingLeft();
    }

    public final class ChildBounds {
        public int top;
        public int left;
        public int bottom;
        public int right;
    }

}
