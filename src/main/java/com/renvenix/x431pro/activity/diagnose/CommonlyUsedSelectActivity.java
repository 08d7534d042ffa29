/*
 * Opens a vehicle-icon fragment for diagnosis, passing it the current car-icon flag and up to
 * three optional string extras copied from the launching intent. The title is a local-diagnosis
 * string, except when GDApplication.isThrottle is set, where resource 0 is passed instead.
 * Activity results go to the registered handler when one exists, and only otherwise to the
 * superclass, so the two never both receive the same result.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;

import app.diag.DiagnoseFlowManager;
import result.ActivityResultHandler;
import result.FragmentHost;

public class CommonlyUsedSelectActivity extends BaseActivity implements FragmentHost {
    /**
     * Null until a fragment registers itself; while null, onActivityResult falls back to the base
     * class.
     */
    public ActivityResultHandler fragment = null;

    @Override
    public final void onTick(long timer) {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithTitle(GDApplication.isThrottle ? 0 : com.zenmeno.core.R.string.personal_infomation_local_diagnose, R.layout.layout_common_fragment);
        // The check keeps the fragment from being added a second time when the activity is
        // recreated from saved state.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            // The flag is read once at creation, so later changes to
            // DiagnoseFlowManager.carIconFlag do not reach this fragment.
            args.putString("TRADITION_DIAG", DiagnoseFlowManager.carIconFlag);
            // Each key is copied only when the extras exist and hold a non-null string for it, so
            // missing keys are left out of args rather than stored as null.
            if (!(getIntent().getExtras() == null || getIntent().getExtras().getString("CommonlyUsed") == null)) {
                args.putString("CommonlyUsed", getIntent().getExtras().getString("CommonlyUsed"));
            }
            if (!(getIntent().getExtras() == null || getIntent().getExtras().getString("guard_theft") == null)) {
                args.putString("guard_theft", getIntent().getExtras().getString("guard_theft"));
            }
            if (!(getIntent().getExtras() == null || getIntent().getExtras().getString("newEnergy") == null)) {
                args.putString("newEnergy", getIntent().getExtras().getString("newEnergy"));
            }
            addFragment(CarIconFragmentForAll.class.getName(), args);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void setActivityResultHandler(ActivityResultHandler fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Unlike CircuitActivity, the base class is skipped whenever a handler is set.
        if (this.fragment != null) {
            this.fragment.handleActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
