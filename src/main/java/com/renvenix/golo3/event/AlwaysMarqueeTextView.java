/*
 * Reports itself focused at all times, so a TextView set to marquee scrolling keeps running even
 * without real focus.
 */
package com.renvenix.golo3.event;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 始终跑马灯效果的TextView控件
 *
 */
public class AlwaysMarqueeTextView extends TextView {

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final boolean isFocused() {
        return true;
    }
}
