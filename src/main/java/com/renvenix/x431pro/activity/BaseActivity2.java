package com.renvenix.x431pro.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.renvenix.x431.diag.R;

import app.device2.KeyListenerHost;

/**
 * Base of the one-fragment screens: the subclass gives the title and the bar hooks, and its
 * fragment fills layout_common_fragment. A key listener set by the fragment sees keys first when
 * handlesKeyEvents is true.
 */
public abstract class BaseActivity2 extends BaseActivity implements KeyListenerHost {
    public KeyListenerHost.KeyListener pageKeyListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        String title = getTitleText();
        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        }
        setTitleLeftVisible(isBackEnabled());
        if (showsHeaderMenu()) {
            setDefaultRightTopMenu();
        }
        initTopBar();
        initBottomBar();
        onInitView();
        onLoadData();
    }

    public String getPageTitle() {
        return null;
    }

    public String getTitleText() {
        return getPageTitle();
    }

    public boolean isBackEnabled() {
        return true;
    }

    public boolean showsHeaderMenu() {
        return true;
    }

    public boolean handlesKeyEvents() {
        return false;
    }

    public void initTopBar() {
    }

    public void initBottomBar() {
    }

    public void onInitView() {
    }

    public void onLoadData() {
    }

    /** Shows the named fragment in place of the current one. */
    public void showFragment(String name, Bundle bundle) {
        replaceFragment(name, bundle, false);
    }

    @Override
    public void setKeyListener(KeyListenerHost.KeyListener listener) {
        pageKeyListener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (handlesKeyEvents() && pageKeyListener != null && pageKeyListener.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Leaves the page (the web page's exit call and the exit runnable). */
    public void exitPage() {
        finish();
    }

    /** The page's web window closed itself with nothing left on the back stack. */
    public void closeWebWindow() {
        exitPage();
    }
}
