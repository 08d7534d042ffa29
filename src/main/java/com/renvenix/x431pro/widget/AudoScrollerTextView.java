/*
 * TextView that always reports itself as focused and ignores focus changes, so behaviour that
 * depends on focus, such as marquee scrolling, runs as if the view held focus.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class AudoScrollerTextView extends TextView {
	public AudoScrollerTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final boolean isFocused() {
		return true;
	}

	@Override
	public final void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
	}

}
