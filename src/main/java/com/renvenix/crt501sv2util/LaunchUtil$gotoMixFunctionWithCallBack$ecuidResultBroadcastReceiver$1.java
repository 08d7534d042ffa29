/*
 * Receives the broadcast with the result of reading the ECUID: it reports the call to the
 * analytics auto-tracking helper, requires non-null context and intent, then compares the action
 * with action_read_ecuid_result.
 */
package com.renvenix.crt501sv2util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * 读取ECUID结果广播接收器
 */
public final class LaunchUtil$gotoMixFunctionWithCallBack$ecuidResultBroadcastReceiver$1 extends BroadcastReceiver {
   @Override
   public final void onReceive(Context context, Intent intent) {
      PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(intent, "intent");
      // Intrinsics.areEqual accepts a null action, so an intent without one falls straight
      // through.
      if (Intrinsics.areEqual("action_read_ecuid_result", intent.getAction())) {
         throw null;
      }
   }
}
