/*
 * Counts the activities that are started and not yet stopped, so the app-wide background flag
 * follows whether any activity is visible, and records when the main activity starts. When any
 * activity is created, custom fonts are enabled and the font path exists, a font pass over its
 * view tree is posted to the decor view's message queue, so it runs after the creation callback
 * returns.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.FontManager;

import app.speech.SpeechManager;

public final class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final GDApplication application;
    /**
     * Number of activities that are started and not yet stopped, shared by every activity of the
     * application.
     */
    public int startedCount = 0;

    public AppLifecycleCallbacks(GDApplication application2) {
        this.application = application2;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        if (AppUtils.isStartupCheckEnabled(GDApplication.appContext)
                && activity.getClass().getName().equals("com.renvenix.x431.crp919bt.WelcomeActivity")
                && GDApplication.mainActivityStarted) {
            String tag = GDApplication.TAG;
        }
        if (GDApplication.customFontEnabled && FontManager.InstanceHolder.instance.isCustomFontPathSetAndExist()) {
            // Kind 0 selects the font branch of DispatchRunnable, with this callback as the target
            // and the activity as the argument.
            activity.getWindow().getDecorView().post(new DispatchRunnable(this, activity, 0));
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        this.startedCount++;
        GDApplication.inBackground = false;
        if (activity instanceof MainActivity) {
            GDApplication.mainActivityStarted = true;
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        // 最后一个可见的 Activity 停止时标记为后台
        if (--this.startedCount == 0) {
            GDApplication.inBackground = true;
        }
        // inBackground is set true here only when the count drops to zero, so speech is finished
        // only once no started activity remains.
        if (AppUtils.isSpeechEnabled(GDApplication.appContext) && GDApplication.inBackground) {
            SpeechManager.getInstance().finishSpeech(true);
        }
    }
}
