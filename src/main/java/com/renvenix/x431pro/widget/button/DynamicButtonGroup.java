package com.renvenix.x431pro.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;

import java.util.List;

import widget.touch.PopupDismissTouchListener;

/**
 * A row of buttons whose further buttons show in a pop-up (popupWindow); touching the row closes
 * that pop-up. setButtons fills the row (app.diagnose.YesClickListener's page); no first-commit
 * file opens its pop-up.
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

    /** Shows one button per entry, titled and enabled as the entry says, in place of the row's buttons. */
    public void setButtons(List<BasicButtonBean> buttons) {
        removeAllViews();
        for (BasicButtonBean bean : buttons) {
            Button button = new Button(getContext());
            button.setText(bean.getTitle());
            button.setEnabled(bean.isEnable());
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
