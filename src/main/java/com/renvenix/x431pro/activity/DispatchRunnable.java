/*
 * Runs one of three deferred jobs, chosen by kind, after casting target and argument to the types
 * that kind expects. Kind 0 applies the custom font to an activity's whole view tree and logs the
 * elapsed milliseconds. Kind 1 runs a task and hands any Exception to its callback. Every other
 * kind passes an Intent to an intent handler.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import hw.TaskExecutor;
import app.util2.CoreUtils;
import xw.IntentHandler;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(). Target and argument must match that branch's casts, or run()
     * throws ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchRunnable(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                AppLifecycleCallbacks receiver = (AppLifecycleCallbacks) target;
                Activity activity = (Activity) argument;
                // Timing covers only the font pass; for example, a start of 1000 and an end of
                // 1042 logs "total time:42".
                long startTime = System.currentTimeMillis();
                GDApplication application = receiver.application;
                View decorView = activity.getWindow().getDecorView();
                String tag = GDApplication.TAG;
                application.applyFontOnViewTree(decorView);
                CoreUtils.logDebug("zwmn", android.os.StringBuilderHelper.newBuilder("total time:").append(System.currentTimeMillis() - startTime).toString());
                break;
            }
            case 1: {
                Runnable task = (Runnable) target;
                TaskExecutor.Callback callback = (TaskExecutor.Callback) argument;
                try {
                    task.run();
                } catch (Exception e) {
                    ((TaskExecutor.ErrorHandler) callback).onError(e);
                }
                break;
            }
            default:
                IntentHandler request = (IntentHandler) target;
                request.handle((Intent) argument);
        }
    }
}
