/*
 * Hosts the personal-center screen for the throttle variant: a header fragment plus a content
 * fragment that is placed only when a login check passes. The content fragment defaults to
 * ProfileFragment, but the intent can name another class. The back key runs through several
 * handlers in a fixed order: a registered key listener, the download guard, the fragment back
 * stack, and finally restoring the hidden header panel on phones. onPause and onResume report the
 * foreground state.
 */
package com.renvenix.x431pro.activity.mine;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MutiActivity;
import com.renvenix.x431pro.utils.StringUtils;

import app.device2.LoginHelper;

import app.diagnose.ui.ProfileFragmentForThrottle;

import launch.ActivityLaunchHelper;

import tracking.PageTracker;

import app.diagnose.ui.ProfileFragment;

import com.renvenix.x431pro.utils.AppUtils;

public class ProfileActivityForThrottle extends MutiActivity {

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
        // Both fragments are placed only on first creation; after recreation the fragment manager
        // already holds them, and adding them again would duplicate them.
        if(savedInstanceState == null) {
            String name = ProfileFragmentForThrottle.class.getName();
            Fragment fragment = Fragment.instantiate(context, name);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The header fragment goes into layout_fragment_head under its class name as tag,
            // while the content fragment goes through replaceFragment into the activity's own
            // container.
            fragmentTransaction.add(R.id.layout_fragment_head, fragment, name);
            fragmentTransaction.commit();
            // If LoginHelper.requireLogin returns false, no content fragment is placed at all; an
            // intent with an empty or missing "fragmentName" keeps the ProfileFragment default.
            if (LoginHelper.requireLogin(context, 1)) {
                String className = ProfileFragment.class.getName();
                if (getIntent() != null && !StringUtils.isEmpty(getIntent().getStringExtra("fragmentName"))) {
                    className = getIntent().getStringExtra("fragmentName");
                }
                replaceFragment(className, null, false);
            }
        }
        // On non-pad devices the header panel starts visible; pads keep whatever layout the base
        // activity chose.
        if(!AppUtils.isPad(context)) {
            setPanelVisibility(true, false);
        }
    }

    /**
     * The order matters: a key listener can consume any key first, then the back key is blocked
     * while a download runs, and only after that is the back stack popped.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyListener != null) {
            if (keyListener.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        // A back press during a download is swallowed with a toast, so the user cannot leave
        // mid-download.
        if(BaseActivity.downloading && keyCode == KeyEvent.KEYCODE_BACK)
        {
            NToast.shortToast(context, R.string.downloadbin_exit_hit);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStack();
                    return true;
                } else {
                    // With an empty back stack on a phone whose header is hidden, the first back
                    // press restores the panel and title instead of closing the activity. Only a
                    // later back press, made with the header visible, reaches super.
                    if(!AppUtils.isPad(context)) {
                        if (headerView != null && headerView.getVisibility() == View.GONE) {
                            setPanelVisibility(true, false);
                            setTitle(com.zenmeno.core.R.string.personal_center);
                            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_head);
                            if (fragment != null) {
                                // Passes the head fragment an empty Configuration so that it runs
                                // its configuration-change handling again after the panel
                                // reappears.
                                fragment.onConfigurationChanged(new Configuration());
                            }
                            return true;
                        }
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public final String getDefaultTitle() {
        return getString(com.zenmeno.core.R.string.personal_center);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // In the throttle edition only the home-page flag and page tracking are updated here, and
        // setForeground(false) is not called; onResume still sets foreground to true in both
        // editions.
        if(GDApplication.isThrottle) {
            ActivityLaunchHelper.setHomePageActive(context, false);
            PageTracker.onPageEnd(this, "ProfileFragmentForThrottle");
        } else {
            setForeground(false);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        setForeground(true);
    }
}
