package app.rename;

import android.text.Editable;
import android.text.TextWatcher;

/** Filters the loaded records as the condition text changes. */
public final class ConditionInputWatcher implements TextWatcher {
    public final EcuDataUploadFragment fragment;

    public ConditionInputWatcher(EcuDataUploadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        EcuDataUploadFragment.filterResults(fragment, s.toString().trim(), fragment.results, fragment.dataAdapter);
    }
}
