package app.diagnose;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** A tap on the model search box makes it focusable again (onPause turns that off) and opens the keyboard. */
public final class SearchClickListener implements View.OnClickListener {
    public final ModelSelectFragment owner;

    public SearchClickListener(ModelSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (!view.hasFocus()) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
        }
        ((InputMethodManager) owner.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInputFromWindow(view.getWindowToken(), 1, 1);
    }
}
