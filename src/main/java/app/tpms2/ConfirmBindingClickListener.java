/*
 * Confirm handler for the binding dialog. It closes that dialog, shows the default loading
 * indicator, loads user_id from preferences into the fragment and issues request 12577, then
 * records the click for analytics.
 */
package app.tpms2;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.LoadingDialog;
import prefs.PreferenceStore;

public final class ConfirmBindingClickListener implements View.OnClickListener {
    public final SyteVexBindFragment bindingFragment;

    public ConfirmBindingClickListener(SyteVexBindFragment bindingFragment) {
        this.bindingFragment = bindingFragment;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View v) {
        this.bindingFragment.bindingDialog.dismiss();
        LoadingDialog.showLoading(this.bindingFragment.mContext);
        // Set before request(12577) so the fragment holds the latest stored user id when that
        // request is made.
        this.bindingFragment.userId = PreferenceStore.getInstance(this.bindingFragment.mContext).getString("user_id");
        this.bindingFragment.request(12577);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
