/*
 * Watermark text prompt in the report flow, built on DiagnoseDialog's confirm and skip buttons.
 * onStart finds the input field, fills it with WaterMarkUtils' default text and refreshes the
 * layout. onClick handles two button ids: button1 closes without saving, and button3 first stores
 * the text under WATER_MARK_TEXT. Both paths clear needSendAdasMessage and, after dismissing,
 * notify adasCallback when one is set.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import prefs.PreferenceStore;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.MergeReportInfo;
import com.renvenix.x431pro.utils.WaterMarkUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 水印文字输入框.
 *
 */

public final class WaterMarkInputDialog extends DiagnoseDialog {

    public View contentView;

    public EditText inputEdit;

    public WaterMarkInputDialog(Context context, MergeReportInfo.ReportFormatListener reportFormatListener, MergeReportInfo reportDialogManager, int reportFormat) {
        super(context, reportFormatListener, reportDialogManager, reportFormat);
        // 设置标题
        setTitle(R.string.set_water_marker);
        // Only inflated here; inputEdit is looked up later, in onStart.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_input, null);
        confirmButton.setVisibility(View.VISIBLE);
        skipButton.setVisibility(View.VISIBLE);
        skipButton.setText(R.string.skip);
        confirmButton.setText(R.string.common_confirm);
        setButtonMode(2);
        // A tap outside does not close the dialog.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public final View getContentView() {
        return contentView;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // onClick reads inputEdit, so it depends on onStart having run first.
        inputEdit = (EditText) contentView.findViewById(R.id.et_input); //水印文字
        String text = WaterMarkUtils.getDefaultText();
        // Every start resets the field to the default, replacing text typed before the dialog was
        // last stopped.
        inputEdit.setText(text);
        refreshLayout();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.button1:
                needSendAdasMessage = false;
                dismiss();
                // The callback fires only after dismissal and only when one was supplied.
                if (adasCallback != null) {
                    adasCallback.onSelectReportFormatBack();
                }
                break;
            case R.id.button3:
                needSendAdasMessage = false;
                String text = inputEdit.getText().toString();
                // Saved with the application context; an empty field stores an empty string.
                PreferenceStore.getInstance(GDApplication.appContext).putString("WATER_MARK_TEXT", text);
                dismiss();
                if (adasCallback != null){
                    adasCallback.onSelectReportFormatBack();
                }
                break;
        }
        // Any other id skips both cases and is only tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
