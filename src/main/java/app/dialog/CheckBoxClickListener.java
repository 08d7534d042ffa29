package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Checkbox of a MessagePictureDialog: reports its new state as checkbox 1.
 */
public final class CheckBoxClickListener implements View.OnClickListener {
    public final MessagePictureDialog dialog;

    public CheckBoxClickListener(MessagePictureDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        dialog.onCheckBoxButtonClicked(1, dialog.checkBox.isChecked());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
