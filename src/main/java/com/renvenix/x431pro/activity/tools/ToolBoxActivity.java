package com.renvenix.x431pro.activity.tools;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import app.tools.ToolBoxLeftFragment;

/**
 * Tool box: the menu of one tool box, chosen by the "toolboxtype" extra.
 */
public class ToolBoxActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        if (savedInstanceState == null) {
            addFragment(ToolBoxLeftFragment.class.getName(), getIntent().getExtras());
        }
    }
}
