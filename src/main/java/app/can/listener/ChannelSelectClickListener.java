/*
 * Opens a two-item CH1/CH2 popup anchored to the message view's channel box and as wide as that
 * box. The popup is paired with a DditChannelItemClickListener that writes the chosen index and
 * label back to the view. A new popup is built on every click, and the click is then reported to
 * analytics.
 */
package app.can.listener;

import android.view.View;

import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerDditMessageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.SpinnerPopup;

import java.util.Arrays;
import java.util.List;

public final class ChannelSelectClickListener implements View.OnClickListener {
    public final CanAnalyzerDditMessageView messageView;

    public ChannelSelectClickListener(CanAnalyzerDditMessageView messageView) {
        this.messageView = messageView;
    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        String[] items = { "CH1", "CH2" };
        View clickView = messageView.channelCheckBox;
        SpinnerPopup spinnerPopup = new SpinnerPopup(messageView.context);

        // The width is read when the click happens, so the popup matches the box's current
        // laid-out size. Before layout, getWidth returns 0.
        spinnerPopup.width = clickView.getWidth();
        List<String> data = Arrays.asList(items);
        // The item listener gets the same items array and the same anchor view. A picked position
        // therefore indexes the labels shown here, so position 1 means "CH2".
        spinnerPopup.itemClickListener = new DditChannelItemClickListener(
                messageView, clickView, items
        );
        spinnerPopup.showAtPosition(clickView, data, 3, 2);

        // 自动埋点
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
