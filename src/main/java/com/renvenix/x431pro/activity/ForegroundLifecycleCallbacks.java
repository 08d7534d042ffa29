/*
 * Registered for every activity's lifecycle, only resume and pause do work. Each resume asks the
 * SpeechManager singleton to start recording and logs the activity class under the GDApplication
 * tag, while a pause only logs. The other callbacks are empty.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.speech.SpeechManager;
import app.util2.CoreUtils;

public final class ForegroundLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public ForegroundLifecycleCallbacks() {
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        CoreUtils.logDebug("GDApplication", "listenForForeground onActivityPaused Activity=" + activity.getClass().getName());
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        // Because this runs on every resume of any activity, returning to any screen calls
        // startRecord2 again.
        SpeechManager.getInstance().startRecord2();
        StringBuilder q = android.os.StringBuilderHelper.newBuilder("listenForForeground onActivityResumed Activity=");
        q.append(activity.getClass().getName());
        CoreUtils.logDebug("GDApplication", q.toString());
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }
}
