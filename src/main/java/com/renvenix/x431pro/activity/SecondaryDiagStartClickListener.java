/*
 * Click handler that stores this activity's fully qualified class name under the
 * secondary_homepage_kaisi preference key, asks the presenter to start diagnosis with -1 and then
 * tracks the click. The preference write comes before the start on every click.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceStore;

public final class SecondaryDiagStartClickListener implements View.OnClickListener {
    public final SecondaryDiagActivityForKaiSi activity;

    public SecondaryDiagStartClickListener(SecondaryDiagActivityForKaiSi activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        PreferenceStore.getInstance(activity.context).putString("secondary_homepage_kaisi", "com.renvenix.x431pro.activity.SecondaryDiagActivityForKaiSi");
        activity.presenter.startDiagnosis(-1);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
