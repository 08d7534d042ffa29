/*
 * Click handler for the second button of FcaLoginLogic's message dialog. It dismisses the dialog,
 * clears the owner's reference to it, calls onCancel if a listener was given, then records the
 * click with the analytics helper.
 */
package fca.auth;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DialogSecondButtonListener implements View.OnClickListener {

    public final FcaLoginLogic owner;
    public final FcaLoginLogic.ConfirmCallback listener;

    public DialogSecondButtonListener(FcaLoginLogic owner, FcaLoginLogic.ConfirmCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // owner.messageDialog must still be set when the click arrives; it is dismissed first and
        // only then set to null.
        owner.messageDialog.dismiss();
        owner.messageDialog = null;
        if (listener != null) {
            listener.onCancel();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
