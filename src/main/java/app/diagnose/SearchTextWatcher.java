/*
 * Filters ModelSelectFragment's menu list as the user types; only afterTextChanged acts, and the
 * other two callbacks do nothing.
 */
package app.diagnose;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

public final class SearchTextWatcher
implements TextWatcher {
    public final ModelSelectFragment owner;

    @Override
    public final void afterTextChanged(Editable editable) {
        // With an empty allMenus nothing happens. Otherwise trimmed non-empty text filters the
        // list, and blank text restores the full list in the adapter.
        if (this.owner.allMenus.size() > 0) {
            String text = editable.toString().trim();
            if (!TextUtils.isEmpty(text)) {
                this.owner.filterMenus(text);
                return;
            }
            this.owner.menuAdapter.updateItems(this.owner.allMenus);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public SearchTextWatcher(ModelSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
