package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * Base of every screen. It knows whether it is in front, and opens other screens inside the
 * MainActivity host when it runs as one of its children, or as a normal activity otherwise.
 */
public class SuperActivity extends Hilt_SuperActivity {
    /**
     * True between onResume and onPause.
     */
    public boolean isForeground;
    /**
     * True from the first onResume until onDestroy; voice commands skip screens not ready yet.
     */
    public boolean isReady;

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
        isReady = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
    }

    @Override
    protected void onDestroy() {
        isReady = false;
        super.onDestroy();
    }

    /**
     * Back acts on the key down, as the screens' own handlers and the title back button (a lone
     * synthetic down) expect.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens cls with the extras and flags of intent, which may be null. A child of MainActivity
     * asks the host to show it; any other screen starts it.
     */
    public void openActivity(Class<?> cls, Intent intent) {
        Activity parent = getParent();
        if (parent instanceof MainActivity) {
            ((MainActivity) parent).openActivity(cls, intent);
            return;
        }
        Intent target = intent != null ? new Intent(intent) : new Intent();
        target.setClass(this, cls);
        startActivity(target);
    }

    public void startWithBundle(Class<?> cls, Intent intent) {
        openActivity(cls, intent);
    }

    public void switchActivity(Class<?> cls, Intent intent) {
        openActivity(cls, intent);
    }

    public void navigateTo(Class<?> cls, Intent intent) {
        openActivity(cls, intent);
    }

    public void startPage(Class<?> cls, Intent intent) {
        openActivity(cls, intent);
    }

    public void launchActivity(Class<?> cls, Intent intent) {
        openActivity(cls, intent);
    }

    public void startActivityWithBundle(Class<?> cls, Intent intent) {
        openActivity(cls, intent);
    }

    /**
     * Returns intent, or a new one when it is null, made ready to start from context: outside an
     * activity it gets FLAG_ACTIVITY_NEW_TASK.
     */
    public static Intent wrapIntent(Context context, Intent intent) {
        Intent result = intent != null ? intent : new Intent();
        if (!(context instanceof Activity)) {
            result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return result;
    }

    public static Intent prepareIntent(Context context, Intent intent) {
        return wrapIntent(context, intent);
    }

    public static Intent attachIntent(Context context, Intent intent) {
        return wrapIntent(context, intent);
    }

    public static Intent fillIntent(Context context, Intent intent) {
        return wrapIntent(context, intent);
    }

    /**
     * A new intent made ready to start from context, for the caller to add its extras.
     */
    public static Intent createIntent(Context context) {
        return wrapIntent(context, null);
    }

    public static Intent newIntent(Context context) {
        return createIntent(context);
    }

    public static Intent getIntentFor(Context context) {
        return createIntent(context);
    }

    public static Intent getLaunchIntent(Context context) {
        return createIntent(context);
    }

    public static Intent buildExtras(Context context) {
        return createIntent(context);
    }

    public static Intent getExtras(Context context) {
        return createIntent(context);
    }

    public static Intent buildBundle(Context context) {
        return createIntent(context);
    }

    public static Intent buildArgs(Context context) {
        return createIntent(context);
    }

    public static Intent getLaunchArgs(Context context) {
        return createIntent(context);
    }

    public static Intent getLaunchBundle(Context context) {
        return createIntent(context);
    }

    public static Intent getLaunchOptions(Context context) {
        return createIntent(context);
    }

    public static Intent getLaunchParams(Context context) {
        return createIntent(context);
    }
}
