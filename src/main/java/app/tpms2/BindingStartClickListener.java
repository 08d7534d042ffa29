/*
 * Click handler that closes the bind fragment's message dialog and shows the binding loading
 * indicator. It then copies the stored user_id preference into the fragment and issues request
 * 12579, and finally passes the click to the analytics tracker.
 */
package app.tpms2;

import android.content.Context;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.LoadingDialog;
import prefs.PreferenceStore;

public final class BindingStartClickListener implements View.OnClickListener {
    public final SyteVexBindFragment bindingFragment;

    public BindingStartClickListener(SyteVexBindFragment bindingFragment) {
        this.bindingFragment = bindingFragment;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View v) {
        this.bindingFragment.messageDialog.dismiss();
        Context context = this.bindingFragment.mContext;
        LoadingDialog.showLoadingInternal(context, context.getString(R.string.ait_binding_start_tip), true);
        // userId is read from preferences again on each click, before the request, so the fragment
        // holds the current stored value rather than an older copy.
        this.bindingFragment.userId = PreferenceStore.getInstance(this.bindingFragment.mContext).getString("user_id");
        this.bindingFragment.request(12579);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
