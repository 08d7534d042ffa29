package com.renvenix.x431pro.activity.ecology.pickup;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import vehicle.scan.VinPlateScanFragment;

/**
 * Ecology pick-up: scan the plate or VIN of the car taken in, for the store in the "store_info" extra.
 */
public class PickUpActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        if (savedInstanceState == null) {
            addFragment(VinPlateScanFragment.class.getName(), getIntent().getExtras());
        }
    }
}
