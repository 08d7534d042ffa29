/*
 * Text watcher that filters a search panel's result list as the user types; afterTextChanged is
 * its only method that acts.
 */
package app.diagnose;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

public final class SearchTextWatcher2 implements TextWatcher {
      public final SearchPanel owner;

      @Override
      public final void afterTextChanged(Editable editable) {

          SearchPanel searchPanel = this.owner;
          // If the panel has no searchable items, nothing changes, whatever is typed.
          if (searchPanel.searchItems.size() > 0) {
              String trim = editable.toString().trim();
              // Whitespace is trimmed first, so input made only of spaces counts as empty and
              // restores the full list instead of filtering it.
              if (!TextUtils.isEmpty(trim)) {
                  SearchPanel searchPanel2 = this.owner;
                  searchPanel.filterSearch(trim, searchPanel2.searchItems, searchPanel2.resultAdapter);
              } else {
                  SearchPanel searchPanel22 = this.owner;
                  searchPanel.resultAdapter.showAll(searchPanel22.searchItems);
              }
          }
      }

      @Override
      public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
      }

      @Override
      public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
      }

    public SearchTextWatcher2(SearchPanel searchPanel) {
          this.owner = searchPanel;
      }
}
