package com.renvenix.x431pro.activity.healthDiagnose;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

import app.device2.KeyListenerHost;
import result.ActivityResultHandler;
import result.FragmentHost;

/**
 * Hosts the health-check pages (home, web check, bind phone, report) named by the "fragmentName"
 * extra, with the "title" extra as title; key presses and results go to the page first.
 */
public class HealthDiagnoseActivity extends BaseActivity implements KeyListenerHost, FragmentHost {
    public KeyListenerHost.KeyListener keyListener = null;
    public ActivityResultHandler activityResultHandler = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        if (savedInstanceState == null) {
            showPage(getIntent());
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showPage(intent);
    }

    public final void showPage(Intent intent) {
        Bundle bundle = intent == null ? null : intent.getExtras();
        if (bundle == null) {
            return;
        }
        String title = bundle.getString("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        String fragmentName = bundle.getString("fragmentName");
        if (!TextUtils.isEmpty(fragmentName)) {
            replaceFragment(fragmentName, bundle, false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyListener != null && keyListener.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void setKeyListener(KeyListener listener) {
        this.keyListener = listener;
    }

    @Override
    public final void setActivityResultHandler(ActivityResultHandler handler) {
        this.activityResultHandler = handler;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (activityResultHandler != null) {
            activityResultHandler.handleActivityResult(requestCode, resultCode, data);
        }
    }
}
