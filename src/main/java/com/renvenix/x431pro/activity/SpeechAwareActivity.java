/*
 * Base Activity that hooks into shared app bookkeeping and speech control. onCreate applies the
 * dialog theme, registers the activity in ActivityStack and turns off autofill on API 26 and
 * later. onDestroy removes it from the stack again. attachBaseContext wraps the context with
 * Calligraphy when custom fonts are enabled. On resume with speech control on, the activity makes
 * itself the SpeechCmdController's current activity and resolver, so recognised phrases reach
 * resolve(), which finishes the activity on a back command.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.zenmeno.core.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.device2.ThemeUtils;
import app.speech.AiuiUtil;
import diag.menu.DiagSpeechCmdResult;
import prefs.ActivityStack;
import launch.ActivityLaunchHelper;
import speech.CommandResolver;
import speech2.SpeechCmdController;
import com.renvenix.x431pro.utils.AppUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SpeechAwareActivity extends Activity implements CommandResolver {
    @Override // speech.CommandResolver
    public DiagSpeechCmdResult resolve(String str) {
        // A fresh result is returned for every phrase. Only a back match sets it to 0 and finishes
        // the activity; any other phrase returns it untouched.
        DiagSpeechCmdResult diagSpeechCmdResult = new DiagSpeechCmdResult();
        if (AiuiUtil.matchesResourceCommand(str, R.array.speech_back, false)) {
            diagSpeechCmdResult.setResult(0);
            finish();
        }
        return diagSpeechCmdResult;
    }

    @Override // android.app.Activity
    public final void attachBaseContext(Context context) {
        // This runs before onCreate, so the font setting is read from the unwrapped context once
        // per activity instance.
        super.attachBaseContext(AppUtils.isCustomFontEnabled(context) ? CalligraphyContextWrapper.wrap(context) : context);
    }

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        // The theme is applied before super.onCreate, because an Android theme has to be in place
        // before the window's views are created.
        ThemeUtils.applyDialogTheme(this);
        super.onCreate(bundle);
        // Pairs with the remove in onDestroy. Subclasses that override onDestroy must call super,
        // or the stack keeps this activity.
        ActivityStack.getInstance().add(this);
        ActivityLaunchHelper.onCreate(this);
        if (Build.VERSION.SDK_INT >= 26) {
            // Value 8 is View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS, which excludes the
            // whole decor view tree from autofill. The API check is needed because
            // setImportantForAutofill exists only from API 26.
            getWindow().getDecorView().setImportantForAutofill(8);
        }
    }

    @Override // android.app.Activity
    public void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().remove(this);
    }

    @Override // android.app.Activity
    @SensorsDataInstrumented
    public final void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        PushAutoTrackHelper.onNewIntent(this, newIntent);
    }

    @Override // android.app.Activity
    public void onResume() {
        super.onResume();
        if (AppUtils.isSpeechControlEnabled(this)) {
            SpeechCmdController instance = SpeechCmdController.getInstance();
            // The controller is a singleton, so each speech-aware activity that resumes overwrites
            // both fields and becomes the receiver of commands.
            instance.activity = this;
            instance.mCommandResolver = this;
        }
    }

}
