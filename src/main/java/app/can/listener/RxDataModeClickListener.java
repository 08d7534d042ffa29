/*
 * Toggles the bus message view between two receive display modes and relabels its mode button to
 * match, then reports the click to analytics.
 */
package app.can.listener;

import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerBusMessageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Flips messageView.isScrollingDisplay on every click.
 */
public final class RxDataModeClickListener implements View.OnClickListener {
    /**
     * The view whose isScrollingDisplay flag and mScrollingDisplay button this listener updates
     * together.
     */
    public final CanAnalyzerBusMessageView messageView;
    public RxDataModeClickListener(CanAnalyzerBusMessageView messageView) {
        this.messageView = messageView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The flag and the label always change in the same branch, so the button text tracks the
        // flag. Switching to false sets the scroll text, and switching to true sets the slide
        // text.
        if (messageView.isScrollingDisplay) {
            messageView.isScrollingDisplay = false;
            messageView.mScrollingDisplay.setText(R.string.can_analyzer_rx_data_scroll);
        } else {
            messageView.isScrollingDisplay = true;
            messageView.mScrollingDisplay.setText(R.string.can_analyzer_rx_data_slide);
        }

        // 自动埋点
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
