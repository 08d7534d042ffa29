/*
 * Launches the tool with code 524288 from the secondary diag activity's context, the same code
 * LogClickListener uses, and then tracks the click.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.tools.ToolLauncher;

public final class SecondaryDiagFlagClickListener implements View.OnClickListener {

    public final SecondaryDiagActivityForKaiSi secondaryDiagActivity;

    public SecondaryDiagFlagClickListener(SecondaryDiagActivityForKaiSi activity) {
        this.secondaryDiagActivity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The context field is read when the click happens, so it must be set by then.
        ToolLauncher.getInstance().launchTool(this.secondaryDiagActivity.context, 524288);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
