/*
 * Submits the text currently in its input dialog's field through that dialog's onSubmit when
 * clicked.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 确认按钮点击监听，提交输入框中的内容
 */
public final class ReportInputConfirmListener implements View.OnClickListener {
    public final InputDialog host;

    public ReportInputConfirmListener(InputDialog host) {
        this.host = host;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        InputDialog inputDialog = this.host;
        // The text is read on each click rather than stored, so edits made up to the click are
        // what gets submitted.
        inputDialog.onSubmit(inputDialog.inputField.getText().toString());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
