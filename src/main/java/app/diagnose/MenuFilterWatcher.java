/*
 * Applies search text to the owner fragment's result list: after each edit, the text goes to the
 * adapter's filter if the adapter is Filterable, and then the owner's result adapter is always
 * told its data changed.
 */
package app.diagnose;

import android.text.Editable;
import android.widget.Filterable;

import app.text.SimpleTextWatcher;

public final class MenuFilterWatcher extends SimpleTextWatcher {
    public final HostFragment owner;
    public MenuFilterWatcher(HostFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable paramEditable) {
        if (owner.resultView.getAdapter() instanceof Filterable) {
            ((Filterable) owner.resultView.getAdapter()).getFilter().filter(paramEditable.toString());
        }
        owner.resultAdapter.notifyDataSetChanged();
    }
}
