/*
 * Hosts the OBD location fragment in the common single-fragment layout, passing the starting
 * intent's extras as its arguments.
 */
package com.renvenix.x431pro.activity.other;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

import app.home2.ObdLocationFragment;

public class ObdLocationActivity extends BaseActivity {


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        // Skipped on recreation, when the fragment manager restores the existing fragment.
        if (savedInstanceState == null) {
            addFragment(ObdLocationFragment.class.getName(), getIntent().getExtras());
        }
    }
}
