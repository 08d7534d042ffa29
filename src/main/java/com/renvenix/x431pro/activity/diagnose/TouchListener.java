/*
 * Logs each touch and returns true, so the view consumes every touch event and its own
 * onTouchEvent handling does not run.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.view.MotionEvent;
import android.view.View;

import app.util2.CoreUtils;

public final class TouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        CoreUtils.logDebug("dev", "ontouch enter.");
        return true;
    }
}
