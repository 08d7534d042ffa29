/*
 * Click listener that starts ToolsSecondActivity from the SecondaryDiagActivityForKaiSi's context
 * with the "packageName" extra set to com.renvenix.batterytest, then logs the click for Sensors
 * Data auto-tracking.
 */
package com.renvenix.x431pro.activity;

import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.tools.ToolsSecondActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class BatteryTestClickListener implements View.OnClickListener {
    public final SecondaryDiagActivityForKaiSi activity;

    public BatteryTestClickListener(SecondaryDiagActivityForKaiSi secondaryDiagActivityForKaiSi) {
        this.activity = secondaryDiagActivityForKaiSi;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // An explicit Intent to ToolsSecondActivity; TranslationFragment builds the same Intent
        // and differs only in the extra's value.
        Intent intent = new Intent(this.activity.context, ToolsSecondActivity.class);
        intent.putExtra("packageName", "com.renvenix.batterytest");
        this.activity.context.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
