/*
 * Handles a broadcast from another app asking to start diagnosis. If AppConfig.needLaunchMain is
 * set, it starts MainActivity with a launcher intent and clears the flag, so only the first such
 * request opens the main screen. Later requests are re-broadcast inside the app under the action
 * "startDiagnoseType". In both paths the optional startDiagnoseType string extra is copied across.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.StringBuilderHelper;

import com.renvenix.x431pro.activity.MainActivity;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.device2.AppConfig;
import app.util2.CoreUtils;

public class DiagnoseLaunchReceiver extends BroadcastReceiver {
    /**
     * Not read by onReceive.
     */
    public static final int DEFAULT_TYPE = 0;

    @Override
    public final void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        CoreUtils.logErrorTag("DiagnoseLaunchReceiver", StringBuilderHelper.newBuilder("onReceive intent.getAction() = ").append(intent.getAction()).toString());
        // Broadcasts with any other action are logged and otherwise ignored.
        if (intent.getAction().equals("com.renvenix.intent.action.startDiagnoseFromOtherAPP")) {
            if (AppConfig.needLaunchMain) {
                Intent intentnew = new Intent("android.intent.action.MAIN");
                intentnew.setClass(context, MainActivity.class);
                intentnew.addCategory("android.intent.category.LAUNCHER");
                intentnew.setFlags(335544320);
                if (intent.hasExtra("startDiagnoseType")) {
                    intentnew.putExtra("startDiagnoseType", intent.getStringExtra("startDiagnoseType"));
                }
                context.startActivity(intentnew);
                // Cleared after the launch, so the next request takes the broadcast path below.
                AppConfig.needLaunchMain = false;
                return;
            }
            // The extra's key doubles as the action string, so receivers must register for
            // "startDiagnoseType".
            Intent intentnew2 = new Intent("startDiagnoseType");
            if (intent.hasExtra("startDiagnoseType")) {
                intentnew2.putExtra("startDiagnoseType", intent.getStringExtra("startDiagnoseType"));
            }
            context.sendBroadcast(intentnew2);
        }
    }
}
