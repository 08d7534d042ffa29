package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MutiActivity;
import app.diagnose.ui.MineFragment;
import app.diagnose.ui.PageTracker;

/**
 * Stands in for the personal centre ("Mine") screen: the MineFragment menu in the head panel, the page a row opens
 * in the body.
 */
public class MineActivity extends MutiActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            MineFragment menu = new MineFragment();
            menu.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_fragment_head, menu, MineFragment.class.getName()).commit();
        }
    }

    @Override
    public String getDefaultTitle() {
        return getString(R.string.personal_center);
    }

    /** The menu gives way to the page one of its rows opened. */
    public void closeMenu() {
        setPanelVisibility(false, true);
    }

    /** The page shown changed: the panels follow it and the menu marks its item again. */
    public void refreshMenu() {
        updatePanelLayout();
        PageTracker.getInstance().reapplyState();
    }
}
