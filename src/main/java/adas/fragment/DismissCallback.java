/*
 * Adapts a WifiDialogFragment to the Dialog2 interface: calling dismiss() on this object dismisses
 * that fragment's dialog, so code holding only a Dialog2 can close it.
 */
package adas.fragment;

import androidx.fragment.app.DialogFragment;

import app.device.callback.Dialog2;
import kotlin.jvm.internal.Intrinsics;

public final class DismissCallback implements Dialog2 {
    public final WifiDialogFragment fragment;

    public DismissCallback(WifiDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void dismiss() {
        DialogFragment fragment = this.fragment;
        WifiDialogFragment.Companion companion = WifiDialogFragment.Companion;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.dismiss();
    }
}
