/*
 * Receives the language-switch result broadcast, checking its action against
 * action_switch_lang_result after analytics tracking and non-null checks.
 */
package com.renvenix.crt501sv2util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * 切换语言结果广播接收器
 */
public final class LaunchUtil$switchLang$switchLangBR$1 extends BroadcastReceiver {
   @Override
   public final void onReceive(Context context, Intent intent) {
      // Tracking runs before the null checks, so the call is reported even if a check then throws.
      PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(intent, "intent");
      if (Intrinsics.areEqual("action_switch_lang_result", intent.getAction())) {
         throw null;
      }
   }
}
