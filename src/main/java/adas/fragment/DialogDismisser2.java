/*
 * Adapts a TipsDialogFragment to the Dialog2 interface, so button listeners can close the fragment
 * without holding a reference to its concrete type.
 */
package adas.fragment;

import app.device.callback.Dialog2;
import kotlin.jvm.internal.Intrinsics;

public final class DialogDismisser2 implements Dialog2 {
    public final TipsDialogFragment fragment;
    /**
     * Calls DialogFragment.dismiss, which in turn triggers the fragment's onDismiss and its cancel
     * listener.
     */
    @Override
    public final void dismiss() {
        TipsDialogFragment dismiss = this.fragment;
        TipsDialogFragment.Companion companion = TipsDialogFragment.Companion;
        Intrinsics.checkNotNullParameter(dismiss, "this$0");
        dismiss.dismiss();
    }
    public DialogDismisser2(TipsDialogFragment fragment) {
        this.fragment = fragment;
    }
}
