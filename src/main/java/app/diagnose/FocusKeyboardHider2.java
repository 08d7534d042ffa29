/*
 * Focus listener that hides the soft keyboard for a view's window when that view loses focus.
 */
package app.diagnose;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 失去焦点时隐藏软键盘。
 */
public final class FocusKeyboardHider2 implements View.OnFocusChangeListener {
    public final HostFragment host;

    public FocusKeyboardHider2(HostFragment host) {
        this.host = host;
    }

    @Override
    public void onFocusChange(View view, boolean z) {
        if (!z) {
            // The input method service is fetched through the host fragment's activity at the
            // moment focus is lost.
            InputMethodManager inputMethodManager = (InputMethodManager)
                    host.getActivity().getSystemService("input_method");
            // Flag 0 hides the keyboard even when it was shown explicitly rather than implicitly.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
