package adas.fragment;

import app.device.callback.DialogFactory;
import app.device.callback.DialogFactory.ButtonType;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class NegativeButtonListener implements DialogFactory.ButtonClickListener {
    public final DeviceWifiFragment owner;
    @Override
    public final void onButtonClicked(DialogFactory dialogFactory, ButtonType buttonType) {
        DeviceWifiFragment fragment = this.owner;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Only NEGATIVE runs the fragment's cancel action. Every button type still dismisses the
        // dialog, after that action returns.
        if (buttonType == ButtonType.NEGATIVE) {
            ((Function0) fragment.cancelAction.getValue()).invoke();
        }
        dialogFactory.dismiss();
    }
    public NegativeButtonListener(DeviceWifiFragment deviceWifiFragment) {
        this.owner = deviceWifiFragment;
    }
}
