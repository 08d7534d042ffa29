/*
 * Lets the grid grow to the full height of all its rows instead of scrolling, as needed when it
 * sits inside a scrolling parent.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MyAmountGridView extends GridView {

	public MyAmountGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		// Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec's size bits, so
		// AT_MOST gives an effectively unlimited height.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
	
}
