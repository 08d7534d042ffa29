/*
 * Base activity that sets up custom fonts, the dialog theme, a shared RequestManager and optional
 * speech command registration, and gives default request callbacks. onCreate sets self before
 * anything reads it, and it runs the theme and launch helpers before super.onCreate. Speech
 * registration in onCreate and unregistration in onDestroy use the runtime class's simple name as
 * the key, so each subclass registers under its own name. onFailure turns certain error codes into
 * toasts. onSuccess, doInBackground and resolveTradition return empty defaults.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.device2.ThemeUtils;
import diag.menu.DiagSpeechCmdResult;
import request.AsyncCallback;
import request.RequestManager;
import app.http.RequestException;
import launch.ActivityLaunchHelper;
import toast.ToastUtils;
import speech.TraditionCommandResolver;
import speech2.SpeechCmdController;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseActivity3 extends Activity implements AsyncCallback, TraditionCommandResolver {
    /**
     * RequestManager fetched for this activity in onCreate; it is null before onCreate runs.
     */
    public RequestManager presenter;

    /**
     * Refers to this activity and is assigned at the start of onCreate; the presenter lookup and
     * the speech checks read it.
     */
    public BaseActivity3 self;

    @Override
    public DiagSpeechCmdResult resolveTradition(String str) {
        return new DiagSpeechCmdResult();
    }

    /**
     * Calligraphy wraps the context only when custom fonts are enabled for it, so the font setting
     * applies to views inflated later from this activity.
     */
    @Override
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(AppUtils.isCustomFontEnabled(context) ? CalligraphyContextWrapper.wrap(context) : context);
    }

    /**
     * Returns null for every request id unless a subclass overrides it.
     */
    @Override
    public Object doInBackground(int i) throws RequestException {
        return null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        this.self = this;
        ThemeUtils.applyDialogTheme(this);
        ActivityLaunchHelper.onCreate(this);
        super.onCreate(bundle);
        // Needs self, which is why self is assigned first in onCreate.
        this.presenter = RequestManager.getInstance(this.self);
        if (Build.VERSION.SDK_INT >= 26) {
            // 8 is View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
            getWindow().getDecorView().setImportantForAutofill(8);
        }
        // onDestroy runs the same check and unregisters under the same simple-name key.
        if (AppUtils.isSpeechEnabled(this.self)) {
            SpeechCmdController.getInstance().registerController(this, getClass().getSimpleName());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (AppUtils.isSpeechEnabled(this.self)) {
            SpeechCmdController.getInstance().unregisterController(getClass().getSimpleName());
        }
    }

    @Override
    public void onFailure(int i, int errorCode, Object obj) {
        // Worked cases: -999 and -200 both reach the generic network-error toast, -400 shows the
        // network-unavailable toast, and every other code shows nothing. The request id i is
        // ignored.
        if (errorCode != -999) {
            if (errorCode == -400) {
                ToastUtils.showToast(this.self, R.string.common_network_unavailable);
                return;
            }
            if (errorCode != -200) {
                return;
            }
        }
        ToastUtils.showToast(this.self, R.string.common_network_error);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // The back key pops the fragment back stack before leaving the activity
        if (i != 4 || keyEvent.getAction() != 0 || getFragmentManager().getBackStackEntryCount() <= 0) {
            // Keys other than back, non-down actions and an empty back stack all get the default
            // Activity handling.
            return super.onKeyDown(i, keyEvent);
        }
        // Returning true marks the press as handled, so the activity is not finished while
        // fragments remain on the stack.
        getFragmentManager().popBackStack();
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The push tracker is told about the new intent after the framework has handled it.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSuccess(int i, Object obj) {
    }
}
