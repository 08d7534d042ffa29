/*
 * Hides the soft keyboard from a view's window when that view loses focus; gaining focus does
 * nothing.
 */
package app.diagnose;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class FocusKeyboardHider implements View.OnFocusChangeListener {
    public final BaseFragment fragment;

    public FocusKeyboardHider(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) return;

        // Goes through the fragment's activity, so the fragment must still be attached when focus
        // leaves the view.
        InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
