/*
 * Hosts ScreenShotFragment in a common fragment layout. In custom builds it also starts the brand
 * features and clears MainActivity's refresh flag.
 */
package com.renvenix.x431pro.activity.setting;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;

import app.settings.ScreenShotFragment;

public class
ScreenShotActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        // Adding the fragment only when there is no saved state avoids a second copy after the
        // activity is recreated.
        if (savedInstanceState == null) {
            addFragment(ScreenShotFragment.class.getName(), null);
        }

        if (GDApplication.isCustomBuild) {
            startBrandFeatures();
           MainActivity.needRefresh = false;

        }
    }
}
