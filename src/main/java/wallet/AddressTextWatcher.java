/*
 * Hides the wallet password error label whenever the text changes in any field this watcher is
 * attached to, so an old validation message clears while the user edits.
 */
package wallet;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public final class AddressTextWatcher implements TextWatcher{
    public final WalletFragment fragment;

    public AddressTextWatcher(WalletFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.passwordErrorText.setVisibility(View.GONE);
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}
