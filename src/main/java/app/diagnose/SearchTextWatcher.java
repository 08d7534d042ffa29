package app.diagnose;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

public final class SearchTextWatcher
implements TextWatcher {
    public final SearchHost owner;

    @Override
    public final void afterTextChanged(Editable editable) {
        if (this.owner.allItems.size() > 0) {
            String text = editable.toString().trim();
            if (!TextUtils.isEmpty(text)) {
                SearchHost searchHost = this.owner;
                searchHost.filterItems(text, searchHost.allItems, searchHost.listAdapter);
                return;
            }
            this.owner.listAdapter.resetList(this.owner.allItems);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public SearchTextWatcher(SearchHost searchHost) {
        this.owner = searchHost;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
