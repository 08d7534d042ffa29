/*
 * Handles a click by moving focus to the outer SelectionFragment's search field and opening the
 * soft keyboard for it, then records the click.
 */
package ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ShowKeyboardClickListener implements View.OnClickListener {
    public ShowKeyboardClickListener(SelectionFragment fragment) {
        this.outerFragment = fragment;
    }

    public final SelectionFragment outerFragment;




 @Override
 @SensorsDataInstrumented
 public void onClick(View view) {
     // The field is first made focusable in both modes, because requestFocus has no effect on a
     // view that cannot take focus.
     if (!outerFragment.searchEdit.hasFocus()) {
         outerFragment.searchEdit.setFocusable(true);
         outerFragment.searchEdit.setFocusableInTouchMode(true);
         outerFragment.searchEdit.requestFocus();
     }
     //show keyboard
     InputMethodManager mgr = (InputMethodManager) outerFragment.getActivity().getSystemService
             (Context.INPUT_METHOD_SERVICE);
     // If showSoftInput reports that it did not show the keyboard, toggleSoftInput is tried
     // instead.
     boolean shown = mgr.showSoftInput(outerFragment.searchEdit, 0);
     if (!shown) {
         mgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
     }
     SensorsDataAutoTrackHelper.trackViewOnClick(view);
 }
}
