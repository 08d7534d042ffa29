/*
 * Runs the outer SelectionFragment's search again after every edit of the watched text; the
 * before-change and on-change callbacks are left empty.
 */
package ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * @ClassName: SearchTextWatcher
 */
public final class SearchTextWatcher implements TextWatcher {
    //外层类的引用
    public final SelectionFragment outerFragment;

    public SearchTextWatcher(SelectionFragment fragment) {
        this.outerFragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the whole current text from the fragment's searchEdit instead of the Editable
        // argument, and searches sourceList with it on each edit.
        outerFragment.search(outerFragment.sourceList, outerFragment.searchEdit.getText().toString());
    }
}
