// Stand-in for the SensorsData SDK push/intent hooks: records nothing; callers still do the real work.
package com.sensorsdata.analytics.android.sdk.aop.push;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushAutoTrackHelper {
    public static void onBroadcastReceiver(BroadcastReceiver receiver, Context context, Intent intent) {
    }

    public static void onNewIntent(Object activity, Intent intent) {
    }

    public static void onServiceStartCommand(Object service, Intent intent, int flags, int startId) {
    }

    public static void hookIntentGetBroadcast(Context context, int requestCode, Intent intent, int flags) {
    }

    public static void hookIntentGetService(Context context, int requestCode, Intent intent, int flags) {
    }

    public static void hookPendingIntentGetBroadcast(PendingIntent pendingIntent, Context context, int requestCode, Intent intent, int flags) {
    }

    public static void hookPendingIntentGetService(PendingIntent pendingIntent, Context context, int requestCode, Intent intent, int flags) {
    }
}
