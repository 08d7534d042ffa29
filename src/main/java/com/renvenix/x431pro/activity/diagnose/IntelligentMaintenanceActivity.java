/*
 * Hosts whichever fragment the launching Intent names and titles the screen from the same extras.
 * Hosted fragments register an ActivityResultHandler and a KeyListener. The activity forwards
 * activity results and key presses to them, and ignores progress updates.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;

import result.ActivityResultHandler;
import result.FragmentHost;
import app.device2.KeyListenerHost;

public class IntelligentMaintenanceActivity extends BaseActivity
        implements FragmentHost, KeyListenerHost {

    /**
     * Set by the hosted fragment through setActivityResultHandler. It stays null until the
     * fragment registers one.
     */
    public ActivityResultHandler fragmentCallback = null;
    public KeyListener keyHandler = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        if (GDApplication.isOemEdition) {
            applyOemStyle();
        }
        Intent intent = getIntent();

        Bundle bundle = null;
        if (intent != null) {
            bundle = intent.getExtras();
        }
        // Without extras no fragment is placed and no title is set, so the container stays empty.
        if (bundle != null) {
            // The "fragmentName" extra must hold a fragment class name. The whole extras Bundle is
            // passed on as the fragment's arguments.
            String fragmentName = bundle.getString("fragmentName");
            String title = bundle.getString("title");
            setTitleText(title);
            replaceFragment(fragmentName, bundle, false);
        }
    }

    @Override
    public final void setActivityResultHandler(ActivityResultHandler callback) {
        fragmentCallback = callback;
    }

    /**
     * Progress reports from fragments are accepted and dropped.
     */
    @Override
    public final void updateProgress(long progress) {

    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The registered key handler gets the first chance. Only when it declines, or none is set,
        // does default handling such as back navigation run.
        if ((keyHandler != null) && (keyHandler.onKeyDown(keyCode, event))) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The base class handles the result first, then the registered fragment handler also
        // receives it.
        super.onActivityResult(requestCode, resultCode, intent);
        if (fragmentCallback != null) {
            fragmentCallback.handleActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public final void setKeyListener(KeyListener handler) {
        keyHandler = handler;
    }
}
