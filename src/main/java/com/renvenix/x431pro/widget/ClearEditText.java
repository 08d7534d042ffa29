package com.renvenix.x431pro.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LcEditText;

import com.renvenix.x431pro.utils.AppUtils;

/**
 * An EditText that shows a clear icon on its right while it has focus and text; a tap on the
 * icon empties the field and tells the OnClearListener.
 */
public class ClearEditText extends LcEditText implements View.OnFocusChangeListener {
    public Drawable clearDrawable;
    public OnClearListener onClearListener;
    public boolean firstLetterCaps = false;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        // A right drawable set in XML is the clear icon; otherwise the framework's clear icon.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            boolean onIcon = event.getX() > getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth()
                    && event.getX() < getWidth() - getPaddingRight();
            if (onIcon) {
                setText("");
                if (onClearListener != null) {
                    onClearListener.onClear();
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        setClearIconVisible(hasFocus && getText().length() > 0);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // Called from the TextView constructor before the fields are set.
        if (clearDrawable == null) {
            return;
        }
        if (hasFocus()) {
            setClearIconVisible(s.length() > 0);
        }
        // setText re-enters here once; the second pass finds the first letter already raised.
        if (firstLetterCaps) {
            String text = s.toString();
            if (text.length() > 0 && Character.isLowerCase(text.charAt(0))) {
                String upper = Character.toUpperCase(text.charAt(0)) + text.substring(1);
                setText(upper);
                setSelection(getText().length());
            }
        }
    }

    /** Only the right slot is changed; the other compound drawables are kept. */
    public void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    /** Ignored for Japan, as in the other input fields. */
    public void setFirstLetterCaps(boolean flag) {
        if ("JP".equalsIgnoreCase(AppUtils.getCountryCode())) {
            return;
        }
        this.firstLetterCaps = flag;
    }

    public void setOnClearLister(OnClearListener listener) {
        this.onClearListener = listener;
    }

    public interface OnClearListener {
        void onClear();
    }
}
