package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

/**
 * Vehicle software selection: the brand icon grids of CarIconFragmentForAll.
 */
public class CarIconActivity extends BaseActivity {
    /** The grid fragment on screen; it registers itself here when created. */
    public CarIconFragmentForAll carIconFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        if (savedInstanceState == null) {
            addFragment(CarIconFragmentForAll.class.getName(), getIntent().getExtras());
        }
    }
}
