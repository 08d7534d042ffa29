package com.renvenix.x431pro.activity.golo.function;

import android.os.Bundle;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;

/** Host of the vehicle software grid in the Golo function entry; its pages put their search bar into the left title. */
public class GoloFunctionActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithTitle(R.string.app_name, R.layout.layout_common_fragment);
        if (savedInstanceState == null) {
            addFragment(CarIconFragmentForAll.class.getName(), getIntent().getExtras());
        }
    }

    public void addTitleLeftView(View view) {
        if (titleLeftLayout != null) {
            titleLeftLayout.removeAllViews();
            titleLeftLayout.addView(view);
        }
    }
}
