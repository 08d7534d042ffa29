package adas.fragment;

import app.device.callback.Dialog2;
import androidx.fragment.app.DialogFragment;
import kotlin.jvm.internal.Intrinsics;

/**
 * Dialog2 adapter whose dismiss closes the wrapped ConfirmDialogFragment, so generic dialog
 * callers can close this concrete fragment.
 */
public final class DialogDismisser implements Dialog2 {
    public final ConfirmDialogFragment dialog;

    public DialogDismisser(ConfirmDialogFragment a1) {
        dialog = a1;
    }

    @Override
    public final void dismiss() {
        DialogFragment fragment = dialog;
        ConfirmDialogFragment.Companion companion = ConfirmDialogFragment.companion;
        // Throws if no dialog was passed to the constructor.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.dismiss();
    }
}
