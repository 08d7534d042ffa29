package app.diagnose;

import android.view.View;

/** A field of the input window that takes the custom keyboard opens it when it gains focus. */
public final class KeyboardEditFocusListener implements View.OnFocusChangeListener {
    public final InputWindowFragment fragment;

    public KeyboardEditFocusListener(InputWindowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            InputWindowFragment.onEditFocused(fragment, view);
        }
    }
}
