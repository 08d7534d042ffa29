package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device2.DeviceModelUtils;
import toast.ToastUtils;

public final class UrlConfirmListener implements View.OnClickListener {
    public final InputDialog2 dialog;
    public final Context context;


    public UrlConfirmListener(InputDialog2 dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        String url = dialog.inputEdit.getText().toString();
        if (!TextUtils.isEmpty(url) && !url.equals("https://")) {
            DeviceModelUtils.openUrl(context, url);
        } else {
            // The toast text is "URL" followed directly by the content_can_not_null string.
            ToastUtils.show(context, android.os.StringBuilderHelper.newBuilder("URL").append(context.getString(R.string.content_can_not_null)).toString());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
