/*
 * ListView that, after a layout pass, consumes one pending scroll to pendingPosition when
 * pendingScroll is set. It either jumps to the position or animates toward it, depending on
 * smoothScroll.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class AutoScrollListView extends ListView{
	public int pendingPosition = -1;
	public int anchorOffset = 0;
	public boolean pendingScroll = false;
	public boolean smoothScroll;
	
	public AutoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void layoutChildren() {
		super.layoutChildren();
		if (pendingPosition != -1 && pendingScroll) {
            int position = pendingPosition;
            pendingPosition = -1;
            // Adding 1 means a target on the first visible row counts as above the range, so it is
            // reached by scrolling up from one row below.
            int firstPosition = getFirstVisiblePosition() + 1;
            int lastPosition = getLastVisiblePosition();
            if (!smoothScroll) {
                setSelection(position);
                super.layoutChildren();
                return;
			} else if (position < firstPosition) {
                setSelection(position + 1);
                super.layoutChildren();
                smoothScrollToPosition(position);
            } else if (position <= lastPosition) {
                // The target is placed 300 px down and then scrolled 300 px over 500 ms. It ends
                // at the top edge when the list can scroll that far.
                setSelectionFromTop(position,300);
                super.layoutChildren();
                smoothScrollBy(300, 500);
            } else {
                setSelectionFromTop(position,500);
                super.layoutChildren();
                smoothScrollBy(500, 500);
            }
            pendingScroll = false;
        }
	}
}
