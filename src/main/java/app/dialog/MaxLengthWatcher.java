/*
 * Text watcher that stores the latest text on the dialog and shows an over-limit toast whenever an
 * edit leaves it at 10 or more characters.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import toast.ToastUtils;

import com.renvenix.x431.diag.R;

public final class MaxLengthWatcher implements TextWatcher {

    public MaxLengthWatcher(InputLimitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        this.dialog.text = s;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Relies on onTextChanged having already set dialog.text; a deletion that still leaves 10
        // or more characters shows the toast again.
        if (dialog.text.length() >= 10) {
            ToastUtils.show(dialog.getContext(), R.string.text_over_limit);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public final InputLimitDialog dialog;
}
