/*
 * Holds a HeightInputDialogFragment and forwards each Dialog2.dismiss() call to that fragment's
 * DialogFragment.dismiss().
 */
package adas.fragment;

import androidx.fragment.app.DialogFragment;

import app.device.callback.Dialog2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts the Dialog2 interface to closing a HeightInputDialogFragment.
 */
public final class DismissCallbackImpl implements Dialog2 {
    public final HeightInputDialogFragment owner;

    public DismissCallbackImpl(HeightInputDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void dismiss() {
        DialogFragment dialog = this.owner;
        // Throws if the owner reference is null, before dismiss is attempted.
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.dismiss();
    }
}
