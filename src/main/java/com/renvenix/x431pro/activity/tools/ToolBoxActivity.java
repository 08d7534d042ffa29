package com.renvenix.x431pro.activity.tools;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MutiActivity;
import app.tools.ToolBoxLeftFragment;

/**
 * Tool box: the menu of one tool box, chosen by the "toolboxtype" extra, in the head panel; the page a button opens
 * in the body. ToolBoxLeftFragment opens its manuals and refreshes the panels through this MutiActivity.
 */
public class ToolBoxActivity extends MutiActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ToolBoxLeftFragment menu = new ToolBoxLeftFragment();
            menu.setArguments(getIntent().getExtras());
            menu.setBundle(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_fragment_head, menu, ToolBoxLeftFragment.class.getName()).commit();
        }
    }

    @Override
    public String getDefaultTitle() {
        return getString(R.string.home_tool_text);
    }
}
