/*
 * Focuses the dialog's text input and asks the system input method service to show the soft
 * keyboard for that field.
 */
package app.dialogs;

import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.MaterialDialog;

public final class ShowKeyboardRunnable implements Runnable {
    public final MaterialDialog dialog;
    public final MaterialDialog.Builder builder;

    public ShowKeyboardRunnable(MaterialDialog dialog, MaterialDialog.Builder builder) {
        this.dialog = dialog;
        this.builder = builder;
    }

    @Override
    public final void run() {
        // Focus goes first because the keyboard request names this same input view as its target.
        this.dialog.input.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) this.builder.context.getSystemService("input_method");
        // getSystemService may return null; the keyboard request is then skipped instead of
        // throwing.
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(this.dialog.input, 1);
        }
    }
}
