/*
 * Click listener that launches a tool through the ToolLauncher singleton with the
 * SecondaryDiagActivityForKaiSi's context, then records the click with Sensors Data auto-tracking.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.tools.ToolLauncher;

public final class EpDataState implements View.OnClickListener {
    public final SecondaryDiagActivityForKaiSi activity;

    public EpDataState(SecondaryDiagActivityForKaiSi secondaryDiagActivityForKaiSi) {
        this.activity = secondaryDiagActivityForKaiSi;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // 25165824 is passed to launchTool unchanged, so every click asks for the same tool.
        ToolLauncher.getInstance().launchTool(this.activity.context, 25165824);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
