/*
 * Click handler for the management fragment that opens the calculator screen in basic mode and
 * then reports the click to the analytics helper.
 */
package com.renvenix.x431pro.activity;

import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.module.calculator.CalculatorActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class CalculatorBasicListener implements View.OnClickListener {
    public final ManagementFragment fragment;

    public CalculatorBasicListener(ManagementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The fragment's activity must have a MainActivity parent. Any other parent makes the cast
        // throw ClassCastException, and a null parent gives NullPointerException.
        Intent intent = new Intent();
        // The "calculator" extra selects the mode, and the unit-converter listener sends
        // "unitconverter" under the same key.
        intent.putExtra("calculator", "basic");
        ((MainActivity) fragment.getActivity().getParent()).openActivity(CalculatorActivity.class, intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
