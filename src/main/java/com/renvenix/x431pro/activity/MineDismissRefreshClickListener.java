/*
 * Closes the message dialog, saves the preference flag is_need_refresh_ait_sn as true, finishes
 * the mine activity and then tracks the click. The steps run in that order.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceStore;

public final class MineDismissRefreshClickListener
implements View.OnClickListener {
    public final MineModelActivity mineActivity;

    public MineDismissRefreshClickListener(MineModelActivity mineActivity) {
        this.mineActivity = mineActivity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        this.mineActivity.messageDialog.dismiss();
        // The flag is reached through the PreferenceStore singleton using the activity's context.
        // This is persistent state that outlives this activity once it finishes below.
        PreferenceStore.getInstance(this.mineActivity.context).putBoolean("is_need_refresh_ait_sn", true);
        MineModelActivity mineActivity = this.mineActivity;
        mineActivity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
