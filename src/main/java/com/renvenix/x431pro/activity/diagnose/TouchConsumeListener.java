/*
 * Consumes every touch on the view it is set on by logging and returning true. The fragment's
 * onViewCreated installs it on its root view.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.view.MotionEvent;
import android.view.View;

import app.util2.CoreUtils;

/**
 * 触摸事件消费器，阻止事件向下传递
 */
public final class TouchConsumeListener implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        CoreUtils.logDebug("menulog", "ontouch enter.");
        return true;
    }
}
