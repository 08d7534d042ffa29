/*
 * Spinner that still tells its OnItemSelectedListener about a selection when the same position is
 * chosen again.
 */
package com.renvenix.x431pro.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

@SuppressLint("AppCompatCustomView")
public class CanNullDefSpinner extends Spinner {
    public CanNullDefSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int lastSelection = 0;
    @Override
    public void setSelection(int position) {
        super.setSelection(position);
        // Called right after super with the first child view and id 0, whether or not the position
        // changed.
        if (getOnItemSelectedListener() != null) {
            getOnItemSelectedListener().onItemSelected(this, this.getChildAt(0), position, 0);
        }
        lastSelection = position;
    }

    @Override
    public final void setSelection(int position, boolean animated) {
        super.setSelection(position, animated);
        // Only a repeat of lastSelection is reported here. A new position is left to the Spinner's
        // own notification.
        if (position == lastSelection && getOnItemSelectedListener() != null) {
            getOnItemSelectedListener().onItemSelected(this, this.getChildAt(0), position, 0);
        }
        lastSelection = position;
    }
}
