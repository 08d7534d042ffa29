package com.renvenix.x431pro.activity.ADAS;

import android.app.Activity;
import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.SuperActivity;

/**
 * ADAS calibration screen: hosts the calibration rig's page (com.belvorix.adas.ADASFragment).
 */
public class ADASActivity extends BaseActivity {

    public static void launch(Activity activity) {
        if (activity instanceof SuperActivity) {
            ((SuperActivity) activity).openActivity(ADASActivity.class, SuperActivity.createIntent(activity));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        setTitle(R.string.adas);
        if (savedInstanceState == null) {
            addFragment("com.belvorix.adas.ADASFragment", null);
        }
    }
}
