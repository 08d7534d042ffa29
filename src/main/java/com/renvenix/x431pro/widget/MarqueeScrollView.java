package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A single-line TextView whose marquee scrolls even when it does not have focus.
 */
public class MarqueeScrollView extends TextView {

    public MarqueeScrollView(Context context) {
        super(context);
    }

    public MarqueeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
