package com.renvenix.x431pro.activity.catalogue;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

/** The parts catalogue for the VIN that CatalogueUtils holds. */
public class CatalogueActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        if (savedInstanceState == null) {
            addFragment(CatalogueFragment.class.getName(), getIntent().getExtras());
        }
    }
}
