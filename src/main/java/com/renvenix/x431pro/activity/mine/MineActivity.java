package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import app.diagnose.ui.MineFragment;
import app.diagnose.ui.PageTracker;

/**
 * The personal centre ("Mine") screen.
 */
public class MineActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        if (savedInstanceState == null) {
            addFragment(MineFragment.class.getName(), getIntent().getExtras());
        }
    }

    /** The page shown changed: the personal-centre menu marks its item again. */
    public void refreshMenu() {
        PageTracker.getInstance().reapplyState();
    }
}
