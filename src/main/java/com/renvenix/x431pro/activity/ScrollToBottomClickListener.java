/*
 * Scrolls the fragment's scroll view to its bottom when clicked. The scroll is posted to the view
 * rather than run inside the click, so it runs on a later pass of the UI thread's message queue.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ScrollToBottomClickListener implements View.OnClickListener {

    public final ManagementFragment fragment;

    /**
     * Declared as an inner class so it can reach the listener's fragment.
     */
    private class ScrollDownTask implements Runnable {
        public ScrollDownTask() {
        }

        @Override
        public final void run() {
            // 130 is View.FOCUS_DOWN
            ScrollToBottomClickListener.this.fragment.scrollView.fullScroll(130);
        }
    }

    public ScrollToBottomClickListener(ManagementFragment managementFragment) {
        this.fragment = managementFragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // Reads the fragment's scrollView field at click time, so the fragment must have set it by
        // then.
        this.fragment.scrollView.post(new ScrollDownTask());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
