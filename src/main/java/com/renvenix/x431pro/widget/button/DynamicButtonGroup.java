package com.renvenix.x431pro.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import widget.touch.PopupDismissTouchListener;

/**
 * A row of buttons whose further buttons show in a pop-up (popupWindow); touching the row closes
 * that pop-up. No first-commit file fills the row or opens its pop-up.
 */
public class DynamicButtonGroup extends LinearLayout {
    public PopupWindow popupWindow;

    public DynamicButtonGroup(Context context) {
        this(context, null);
    }

    public DynamicButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(new PopupDismissTouchListener(this));
    }
}
