/*
 * Handles the keyboard Go action in LocationSearchFragment's search box: it shows the clear icon
 * and, when the text is not empty, runs one of three searches.
 */
package app.diagnose.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.dialog.LoadingDialog;
import com.renvenix.location.R;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

  public final LocationSearchFragment host;

  public SearchEditorActionListener(LocationSearchFragment host) {
    this.host = host;
  }

  @Override
  public boolean onEditorAction(TextView view, int actionid, KeyEvent event) {
    if (EditorInfo.IME_ACTION_GO == actionid) {
      host.searchEdit.setClearIconVisible(true);
      if (!android.os.TextHelper.isTextEmpty(host.searchEdit)) {
        // With neither searchKey nor searchTarget set, request 1001 runs with a loading message;
        // when both are set, searchKey wins.
        if (host.searchKey == null && host.searchTarget == null) {
          LoadingDialog.showLoadingMessage(
              host.mContext, host.getString(R.string.string_loading));
          host.request(1001);
        } else if (host.searchKey != null) {
          LocationSearchFragment.searchByKey(host);
        } else if (host.searchTarget != null) {
          LocationSearchFragment.searchByTarget(host);
        }
      }
    }

    // Returning false leaves the action unconsumed for the platform's default handling.
    return false;
  }
}
