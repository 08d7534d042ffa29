/*
 * After each edit, the search text is passed to the filter of the fragment's list adapter. An
 * adapter that is not Filterable is left untouched, so typing then changes nothing.
 */
package app.diagnose.ui2;

import android.text.Editable;
import android.widget.Filterable;

import app.text.SimpleTextWatcher;

public final class FilterTextWatcher extends SimpleTextWatcher {

    public final CarSearchFragment owner;

    public FilterTextWatcher(CarSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if ((owner.searchListView.getAdapter()) instanceof Filterable) {

            ((Filterable) owner.searchListView.getAdapter()).getFilter().filter(s.toString());
        }
    }
}
