/*
 * Hosts one calculator screen chosen by the "calculator" intent extra: onCreate maps "basic",
 * "unitconverter" or "lambda" to a fragment class and adds it by class name. Any other value,
 * including a missing extra, leaves the activity without a fragment. A fragment can register a key
 * listener through setKeyListener, and onKeyDown offers each key to that listener before the base
 * activity.
 */
package com.renvenix.x431pro.module.calculator;

import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431pro.activity.BaseActivity2;

import app.device2.KeyListenerHost;

import app.util2.CoreUtils;

import app.unitconverter.BasicCalculatorFragment;
import app.unitconverter.LambdaCalculatorFragment;
import app.unitconverter.UnitConverterFragment;

public class CalculatorActivity extends BaseActivity2 {

    public KeyListenerHost.KeyListener keyHandler = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String arg = getIntent().getStringExtra("calculator");
        CoreUtils.logDebug("jdo", "arg=" + arg);

        Class<?> fragmentClass = null;

        if ("basic".equals(arg)) {
            fragmentClass = BasicCalculatorFragment.class;
        } else if ("unitconverter".equals(arg)) {
            fragmentClass = UnitConverterFragment.class;
        } else if ("lambda".equals(arg)) {
            fragmentClass = LambdaCalculatorFragment.class;
        } else {
            // An unknown or absent extra ends here, after super.onCreate, so the screen shows only
            // what the base activity builds.
            return;
        }

        addFragment(fragmentClass.getName(), null);

    }

    @Override
    public final boolean showsHeaderMenu() {
        return false;
    }

    @Override
    public final boolean handlesKeyEvents() {
        return true;
    }

    @Override
    public final void initTopBar() {
    }

    @Override
    public final void initBottomBar() {
    }

    @Override
    public final String getPageTitle() {
        return getString(com.renvenix.x431.diag.R.string.calculator);
    }

    @Override
    public final void setKeyListener(KeyListenerHost.KeyListener listener) {
        this.keyHandler = listener;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
       // Only a key the listener reports as handled stops here. A null listener or a false result
       // falls through to the base handling.
       if (keyHandler != null && keyHandler.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
