/*
 * Stateless listener that dismisses the dialog for any button; because it holds no fields, the
 * single shared INSTANCE can serve every dialog.
 */
package adas.fragment;

import androidx.annotation.NonNull;

import app.device.callback.Dialog2;

public final class DismissClickListener implements Dialog2.ButtonClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public void onDialogButton(@NonNull Dialog2 dialog, @NonNull Dialog2.ButtonType button) {
        dialog.dismiss();
    }

}
