/*
 * Hosts one fragment whose class name and title come from the launching intent's extras. It relays
 * activity results and key presses to whichever handler and listener were registered through the
 * host interfaces. Results always go to the superclass first, then to the handler if one is set.
 * Key presses reach the listener first and fall back to default handling only when there is no
 * listener or it declines the event.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;

import app.device2.KeyListenerHost;
import result.ActivityResultHandler;
import result.FragmentHost;

public class CircuitActivity extends BaseActivity implements FragmentHost, KeyListenerHost {
    /**
     * Set by the hosted fragment through setActivityResultHandler and null until then; while null,
     * results are not forwarded.
     */
    public ActivityResultHandler fragment = null;
    public KeyListenerHost.KeyListener keyListener = null;

    @Override
    public final void onTick(long timer) {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        if (GDApplication.isMatco) {
            this.initMatcoStyle();
        }
        Bundle bundle = null;
        Intent gotIntent = getIntent();
        if (gotIntent != null) {
            bundle = gotIntent.getExtras();
        }
        // Without extras neither a title nor a fragment is set, so the screen shows only the
        // common layout.
        if (bundle != null) {
            String fragmentName = bundle.getString("fragmentName");
            String titleName = bundle.getString("title");
            this.setTitleText(titleName);
            // The same extras bundle that supplied the name and title is passed along, so every
            // other extra travels with it.
            this.replaceFragment(fragmentName, bundle, false);
        }
    }

    @Override
    public final void setActivityResultHandler(ActivityResultHandler fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.fragment != null) {
            this.fragment.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // A true return from the listener consumes the event; otherwise the base class handles it.
        if (this.keyListener != null && this.keyListener.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void setKeyListener(KeyListenerHost.KeyListener listener) {
        this.keyListener = listener;
    }
}
