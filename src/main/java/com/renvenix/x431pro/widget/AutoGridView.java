/*
 * GridView that makes every item in a row as tall as the tallest item in that row. The column
 * count is read from the XML numColumns attribute and kept in a field. The height sync runs after
 * each layout pass and whenever the first visible position changes while scrolling. A
 * configuration change re-applies the column count.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 一个可以自适应的GridView，表的行高自适应为最高的一项的高度
 */
public class AutoGridView extends GridView {

    public int numColumns = 1;
	
	public AutoGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Field initializers run after super(), so anything stored in numColumns during the parent
		// constructor is reset to 1. Scanning the attributes restores the XML value, and a zero or
		// negative value keeps 1.
		int count = attrs.getAttributeCount();
		if (count > 0) {
			for (int index = 0; index < count; index++) {
				String attrName = attrs.getAttributeName(index);
				if (attrName != null && attrName.equals("numColumns")) {
					int value = attrs.getAttributeIntValue(index, 1);
					if (value > 0) {
						numColumns = value;
					}
					break;
				}
			}
		}
	}
	
	/**
	 * 对齐同一行的每一项的高度
	 */
	public final void syncChildHeights() {
		if (getAdapter() != null) {
			// Walks the visible children in groups of numColumns. getChildAt returns null past the
			// last child, so a short final row is handled. For 3 columns with heights 40, 60 and
			// 50, the first and third items get a minimum height of 60.
			for (int i = 0, count = getChildCount(); i < count; i += numColumns) {
				int maxHeight = 0;
				for (int j = i, size = i + numColumns; j < size; j++) {
					View child = getChildAt(j);
					if (child != null && child.getHeight() > maxHeight) {
						maxHeight = child.getHeight();
					}
				}
				if (maxHeight > 0) {
					for (int j = i, size = i + numColumns; j < size; j++) {
						View child = getChildAt(j);
						if (child != null && child.getHeight() != maxHeight) {
							child.setMinimumHeight(maxHeight);
						}
					}
				}
			}
		}
	}

	/**
	 * 旋转配置时，重新对齐同行Item的高度
	 */
	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		// Re-applying the column count requests a new layout, which syncs the heights again, and
		// returns to the saved first visible position.
		setNumColumns(numColumns);
	}
	
	@Override
	public final void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		syncChildHeights();
	}
	
	public int firstPosition;

	/**
	 * 滚动时，重新对齐同行Item的高度
	 */
	@Override
	public final void onScrollChanged(int l, int t, int oldl, int oldt) {
		int first = getFirstVisiblePosition();
		if (firstPosition != first) {
			firstPosition = first;
			syncChildHeights();
		}
		super.onScrollChanged(l, t, oldl, oldt);
	}

	@Override
	public void setNumColumns(int numColumns) {
		this.numColumns = numColumns;
		super.setNumColumns(numColumns);
		setSelection(firstPosition);
	}
}
