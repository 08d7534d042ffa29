package com.renvenix.x431pro.activity.tools;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import app.tools.ToolBoxRightFragment;

/**
 * One tool of the tool box: its picture and start button, chosen by the "toolboxtype" extra.
 */
public class ToolBoxSoftActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        if (savedInstanceState == null) {
            addFragment(ToolBoxRightFragment.class.getName(), getIntent().getExtras());
        }
    }
}
