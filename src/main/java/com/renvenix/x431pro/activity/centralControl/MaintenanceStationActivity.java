package com.renvenix.x431pro.activity.centralControl;

import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.WebFragment;

import app.device2.KeyListenerHost;
import webview.MapWebActivity;

/**
 * The maintenance stations' map (MapWebActivity): the web page of the "url" extra, whose stations can be driven to
 * in the navigation app; keys go to the page first.
 */
public class MaintenanceStationActivity extends BaseActivity implements KeyListenerHost {

    public KeyListener keyListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        if (savedInstanceState == null) {
            addFragment(MapWebActivity.class.getName(), WebFragment.buildArguments(getIntent().getStringExtra("url")));
        }
    }

    @Override
    public void setKeyListener(KeyListener listener) {
        keyListener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyListener != null && keyListener.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
