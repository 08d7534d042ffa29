package com.renvenix.crt501sv2util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import ea0.k_2;

/**
 * 切换语言结果广播接收器
 */
public final class LaunchUtil$switchLang$switchLangBR$1 extends BroadcastReceiver {
   @Override
   public final void onReceive(Context context, Intent intent) {
      // Called ahead of the action filter so the analytics hook sees every broadcast.
      PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
      k_2.g(context, "context");
      k_2.g(intent, "intent");
      // Other actions fall through and return.
      if (k_2.b("action_switch_lang_result", intent.getAction())) {
         throw null;
      }
   }
}
