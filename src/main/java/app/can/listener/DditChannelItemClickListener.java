/*
 * Applies a pick from the channel popup. When the popup was opened from the view's channel box,
 * the picked position becomes channelIndex. In every case the picked label is shown on the clicked
 * view, and the pick is then reported to analytics.
 */
package app.can.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerDditMessageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DditChannelItemClickListener implements AdapterView.OnItemClickListener {

    public final CanAnalyzerDditMessageView messageView;

    public final View clickedView;

    /**
     * Labels in popup order. The picked position must be a valid index into this array.
     */
    public final String[] items;
    public DditChannelItemClickListener(CanAnalyzerDditMessageView messageView, View clickedView,
                                 String[] items) {
        this.messageView = messageView;
        this.clickedView = clickedView;
        this.items = items;
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> av, View v, int pos, long id) {
        // Compares references with the view's current channelCheckBox. A popup anchored to any
        // other view only relabels that view. For example, picking position 1 sets channelIndex to
        // 1 and the text to "CH2".
        if (clickedView == messageView.channelCheckBox) {
            messageView.channelIndex = pos;
        }

        // clickedView must be a CheckBox, or this cast throws ClassCastException before the label
        // is set.
        CheckBox spinner = (CheckBox) clickedView;
        spinner.setText(items[pos]);

        // 自动埋点
        SensorsDataAutoTrackHelper.trackListView(av, v, pos);
    }
}
