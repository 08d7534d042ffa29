/*
 * Click handler that opens the calculator screen through the host MainActivity, passing an intent
 * with one calculator extra, and then reports the click to Sensors Data.
 */
package com.renvenix.x431pro.activity;

import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.module.calculator.CalculatorActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class CalculatorClickListener implements View.OnClickListener {

    public final ManagementFragment fragment;

    public CalculatorClickListener(ManagementFragment managementFragment) {
        this.fragment = managementFragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        Intent intent = new Intent();
        // The cast below needs the fragment's activity to have a MainActivity parent; otherwise it
        // fails with a ClassCastException or a NullPointerException.
        intent.putExtra("calculator", "lambda");
        ((MainActivity) this.fragment.getActivity().getParent()).openActivity(CalculatorActivity.class, intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
