package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import toast.ToastUtils;

public final class UrlConfirmListener2 implements View.OnClickListener {
    public final InputDialog2 dialog;
    public final Context context;

    public UrlConfirmListener2(InputDialog2 dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        String inputStr = this.dialog.inputEdit.getText().toString();
        // A rejected input shows a toast starting with URL and keeps the dialog open.
        if (TextUtils.isEmpty(inputStr) || inputStr.equals("https://")) {
            ToastUtils.show(this.context, android.os.StringBuilderHelper.newBuilder("URL").append(this.context.getString(R.string.content_can_not_null)).toString());
        } else {
            // After saving, the soft keyboard is hidden using the edit field's window token; the
            // click is tracked on both paths.
            this.dialog.dismiss();
            this.dialog.onSaveInput(inputStr);
            ((InputMethodManager) this.dialog.getContext().getSystemService("input_method")).hideSoftInputFromWindow(this.dialog.inputEdit.getWindowToken(), 0);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
