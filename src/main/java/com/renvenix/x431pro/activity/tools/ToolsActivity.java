package com.renvenix.x431pro.activity.tools;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.HomeToolFragment;

/**
 * The tool box grid of the home screen.
 */
public class ToolsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        if (savedInstanceState == null) {
            addFragment(HomeToolFragment.class.getName(), getIntent().getExtras());
        }
    }
}
