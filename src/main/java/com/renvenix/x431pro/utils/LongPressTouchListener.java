package com.renvenix.x431pro.utils;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Runs onLongPress when a press on view is held for the long-press time without leaving the view;
 * that press then does not also count as a click.
 */
public final class LongPressTouchListener implements View.OnTouchListener {
    public final Handler handler;
    public final Runnable onLongPress;
    public final View view;
    private boolean fired;
    private final Runnable trigger = new Runnable() {
        @Override
        public void run() {
            fired = true;
            view.setPressed(false);
            onLongPress.run();
        }
    };

    public LongPressTouchListener(Handler handler, Runnable onLongPress, View view) {
        this.handler = handler;
        this.onLongPress = onLongPress;
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                fired = false;
                handler.postDelayed(trigger, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getX() < 0 || event.getY() < 0 || event.getX() > v.getWidth() || event.getY() > v.getHeight()) {
                    handler.removeCallbacks(trigger);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(trigger);
                return fired;
            default:
                break;
        }
        return false;
    }
}
