/*
 * Click handler for the management fragment that opens the calculator screen in unit-converter
 * mode and then reports the click to the analytics helper.
 */
package com.renvenix.x431pro.activity;

import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.module.calculator.CalculatorActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class CalculatorUnitConverterListener implements View.OnClickListener {
    public final ManagementFragment fragment;

    public CalculatorUnitConverterListener(ManagementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Opening goes through the MainActivity that is the parent of the fragment's activity. Any
        // other parent type makes the cast throw ClassCastException.
        Intent intent = new Intent();
        // The "calculator" extra selects the mode, and the basic listener sends "basic" under the
        // same key.
        intent.putExtra("calculator", "unitconverter");
        ((MainActivity) fragment.getActivity().getParent()).openActivity(CalculatorActivity.class, intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
