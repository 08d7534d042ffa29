package watcher;

import android.text.Editable;
import android.text.TextWatcher;

/** Stands in for the search box watcher base: only afterTextChanged is left to subclasses. */
public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public abstract void afterTextChanged(Editable s);
}
