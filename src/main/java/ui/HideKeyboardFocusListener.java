/*
 * Hides the soft keyboard when a watched view loses focus. It reaches the input method service
 * through the outer SelectionFragment's activity, and gaining focus does nothing.
 */
package ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class HideKeyboardFocusListener implements View.OnFocusChangeListener {
    //外层类的引用
    public final SelectionFragment outerFragment;

    public HideKeyboardFocusListener(SelectionFragment fragment) {
        this.outerFragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only a focus loss matters here; the view's window token tells the input method which
        // window's keyboard to close.
        if (!hasFocus) {
            InputMethodManager imm = (InputMethodManager) outerFragment.getActivity().getSystemService
                    (Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }
}
