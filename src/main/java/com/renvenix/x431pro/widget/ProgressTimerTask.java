package com.renvenix.x431pro.widget;

import java.util.TimerTask;

/**
 * Timer task that sends message 1 to the ProgressTextView's handler on every run.
 */
public final class ProgressTimerTask extends TimerTask {

    public final ProgressTextView view;

    /**
     * @param view ProgressTextView
     */
    public ProgressTimerTask(final ProgressTextView view) {
        super();
        this.view = view;
    }

    @Override
    public final void run() {
        // This runs on the Timer thread, so it only posts message 1. The view work happens on the
        // handler's thread.
        view.handler.sendEmptyMessage(1);
    }
}
