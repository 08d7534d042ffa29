/*
 * A radio button that places its left compound drawable itself before each draw. The drawable is
 * drawn at its intrinsic size, pinned to the top-left, or centered horizontally when the gravity
 * is exactly CENTER.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatRadioButton;

public class RadioButtonWithOnlyIcon extends AppCompatRadioButton {

    public RadioButtonWithOnlyIcon(Context context, AttributeSet abs) {
        super(context, abs);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Rect bounds;
        Drawable[] drawables = getCompoundDrawables();
        Drawable drawableLeft = drawables[0];
        if (drawableLeft != null) {
            int leftMargin = 0;
            if (getGravity() == Gravity.CENTER) {
                // For example, a view 100 px wide with a 40 px icon gives a left offset of 30.
                leftMargin = (getWidth() - drawableLeft.getIntrinsicWidth()) / 2;
            }
            bounds = new Rect(leftMargin, 0, leftMargin + drawableLeft.getIntrinsicWidth(),
                    drawableLeft.getIntrinsicHeight());
            drawableLeft.setBounds(bounds);
            // The drawables are set again so the TextView lays them out with the bounds just given
            // to the left one.
            setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
        super.onDraw(canvas);
    }
}
