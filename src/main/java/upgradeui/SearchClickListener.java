package upgradeui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.renvenix.x431pro.activity.upgrade.UpgradeFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

// Stand-in: page changes leave the search field unfocusable; a tap makes it editable again and
// opens the keyboard.
public final class SearchClickListener implements View.OnClickListener {
    public final UpgradeFragment fragment;

    public SearchClickListener(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        fragment.searchEditText.setFocusable(true);
        fragment.searchEditText.setFocusableInTouchMode(true);
        fragment.searchEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) fragment.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(fragment.searchEditText, InputMethodManager.SHOW_IMPLICIT);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
