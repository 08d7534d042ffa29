package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** A field for an IP or MAC address; getIpText is the address typed, or "" while it has no part. */
public class IPEditText extends AppCompatEditText {

    public IPEditText(Context context) {
        super(context);
    }

    public IPEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getIpText() {
        return getText() == null ? "" : getText().toString().trim();
    }
}
