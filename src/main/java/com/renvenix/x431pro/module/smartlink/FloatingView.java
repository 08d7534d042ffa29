package com.renvenix.x431pro.module.smartlink;

import android.content.Context;
import android.widget.ImageView;

/**
 * The floating button of a remote smart-link session, laid over the screen by FloatingViewManager;
 * no first-commit file adds it or shows its content.
 */
public class FloatingView extends ImageView {
    public FloatingView(Context context) {
        super(context);
    }
}
