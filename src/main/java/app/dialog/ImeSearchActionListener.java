/*
 * Handles the soft keyboard action key of a text field: on the done action it hides the keyboard
 * and asks its dialog to submit, and any other action is left to default handling.
 */
package app.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * 软键盘完成键：隐藏软键盘并提交
 */
public final class ImeSearchActionListener implements TextView.OnEditorActionListener {

    public final ProgressDialog2 host;

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // 隐藏软键盘
            ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(v.getWindowToken(), 0);

            host.submit();
            // Returning true marks the done action as consumed; returning false lets the framework
            // apply its own behavior.
            return true;
        }
        return false;
    }

    public ImeSearchActionListener(ProgressDialog2 progressDialog2) {
        host = progressDialog2;
    }
}
