package com.renvenix.x431pro.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ListPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * A VIN field with a drop-down of VINs (items) under it: a picked one fills the field, then the
 * handler's message 1 closes the drop-down. No first-commit file fills or opens the drop-down.
 */
public class VinDropdownEditText extends EditText {
    public final List<String> items = new ArrayList<>();
    public final ListPopupWindow dropdown;
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                dropdown.dismiss();
            }
        }
    };

    public VinDropdownEditText(Context context) {
        this(context, null);
    }

    public VinDropdownEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        dropdown = new ListPopupWindow(context);
        dropdown.setAnchorView(this);
        dropdown.setOnItemClickListener(new VinDropdownItemClickListener(this));
    }
}
