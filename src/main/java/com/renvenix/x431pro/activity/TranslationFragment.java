/*
 * Click listener that starts ToolsSecondActivity from the SecondaryDiagActivityForKaiSi's context
 * with the "packageName" extra set to com.renvenix.sensor, then records the click with Sensors
 * Data auto-tracking.
 */
package com.renvenix.x431pro.activity;

import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.tools.ToolsSecondActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class TranslationFragment implements View.OnClickListener {
    public final SecondaryDiagActivityForKaiSi activity;

    public TranslationFragment(SecondaryDiagActivityForKaiSi secondaryDiagActivityForKaiSi) {
        this.activity = secondaryDiagActivityForKaiSi;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // The same explicit Intent that BatteryTestClickListener builds; only the extra value
        // passed next differs.
        Intent intent = new Intent(this.activity.context, ToolsSecondActivity.class);
        intent.putExtra("packageName", "com.renvenix.sensor");
        this.activity.context.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
