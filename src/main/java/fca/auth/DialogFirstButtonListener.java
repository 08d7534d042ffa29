package fca.auth;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DialogFirstButtonListener implements View.OnClickListener {

    public final FcaLoginLogic owner;

    public final FcaLoginLogic.DialogCallback listener;

    public DialogFirstButtonListener(FcaLoginLogic owner, FcaLoginLogic.DialogCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        owner.messageDialog.dismiss();
        owner.messageDialog = null;
        if (listener != null) {
            listener.onConfirm();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
