/*
 * Saves the secondary diag activity's fully qualified class name under the preference key
 * secondary_homepage_kaisi, then asks the controller to refresh with -1 and tracks the click.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceStore;

public final class SecondaryDiagSecondaryClickListener implements View.OnClickListener {

    public final SecondaryDiagActivityForKaiSi secondaryDiagActivity;

    public SecondaryDiagSecondaryClickListener(SecondaryDiagActivityForKaiSi activity) {
        this.secondaryDiagActivity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The class name is stored as a plain string literal, not taken from the class object.
        // Renaming or moving SecondaryDiagActivityForKaiSi would leave this saved value stale.
        PreferenceStore.getInstance(this.secondaryDiagActivity.context).putString("secondary_homepage_kaisi", "com.renvenix.x431pro.activity.SecondaryDiagActivityForKaiSi");

        this.secondaryDiagActivity.controller.refreshPage(-1);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
