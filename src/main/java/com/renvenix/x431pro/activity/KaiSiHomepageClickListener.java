/*
 * Stores the activity's own fully qualified class name under the secondary_homepage_kaisi
 * preference key, then calls openSecondaryHomepage and records the click. The preference is
 * written first, so it is already set when openSecondaryHomepage runs.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import prefs.PreferenceStore;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class KaiSiHomepageClickListener implements View.OnClickListener{
    public final SecondaryDiagActivityForKaiSi kaiSiActivity;
    public KaiSiHomepageClickListener(SecondaryDiagActivityForKaiSi activity) {
        kaiSiActivity = activity;
    }
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        PreferenceStore.getInstance(kaiSiActivity.context).putString("secondary_homepage_kaisi", "com.renvenix.x431pro.activity.SecondaryDiagActivityForKaiSi");
        kaiSiActivity.menuHelper.openSecondaryHomepage();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
