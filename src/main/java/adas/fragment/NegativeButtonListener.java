/*
 * Button listener for a DeviceWifiFragment dialog. A tap on the negative button runs the
 * fragment's lazily provided cancel action. Every button, including the negative one, then closes
 * the dialog.
 */
package adas.fragment;

import app.device.callback.Dialog2;
import app.device.callback.Dialog2.ButtonType;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class NegativeButtonListener implements Dialog2.ButtonClickListener {
    public final DeviceWifiFragment owner;
    @Override
    public final void onDialogButton(Dialog2 dialogFactory, ButtonType buttonType) {
        DeviceWifiFragment fragment = this.owner;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Positive and neutral buttons skip the cancel action; they only close the dialog.
        if (buttonType == ButtonType.NEGATIVE) {
            ((Function0) fragment.cancelAction.getValue()).invoke();
        }
        // Dismissal happens after the cancel action, so the action runs while the dialog is still
        // showing.
        dialogFactory.dismiss();
    }
    public NegativeButtonListener(DeviceWifiFragment deviceWifiFragment) {
        this.owner = deviceWifiFragment;
    }
}
