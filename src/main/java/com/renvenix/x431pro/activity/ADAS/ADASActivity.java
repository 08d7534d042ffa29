package com.renvenix.x431pro.activity.ADAS;

import android.app.Activity;
import android.content.Intent;

import com.renvenix.x431pro.activity.BaseActivity;

/**
 * ADAS calibration entry of the home and tool pages: opens the calibration rig's own screen
 * (com.belvorix.adas.ADASActivity), which hosts its step pages.
 */
public class ADASActivity extends BaseActivity {

    public static void launch(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, com.belvorix.adas.ADASActivity.class));
        }
    }
}
