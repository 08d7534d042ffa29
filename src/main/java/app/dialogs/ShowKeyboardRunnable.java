package app.dialogs;

import android.view.inputmethod.InputMethodManager;

public final class ShowKeyboardRunnable implements Runnable {
    public final com.afollestad.materialdialogs.d_2 dialog;
    public final com.afollestad.materialdialogs.d_2.b_2 builder;

    public ShowKeyboardRunnable(com.afollestad.materialdialogs.d_2 dialog, com.afollestad.materialdialogs.d_2.b_2 builder) {
        this.dialog = dialog;
        this.builder = builder;
    }

    @Override
    public final void run() {
        // The view is focused first, since showSoftInput only opens the keyboard for the view that
        // currently holds focus.
        this.dialog.g.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) this.builder.a.getSystemService("input_method");
        // getSystemService may return null; the keyboard is then simply not shown.
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(this.dialog.g, 1);
        }
    }
}
