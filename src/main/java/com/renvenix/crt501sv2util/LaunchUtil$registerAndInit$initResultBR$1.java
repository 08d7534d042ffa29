/*
 * Handles the initialization-result broadcast: after analytics tracking and non-null checks, it
 * matches action_tpms_init_result, then reads the initResult flag, initMsg and an optional JSON
 * data extra with serial numbers and versions.
 */
package com.renvenix.crt501sv2util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

/**
 * 初始化结果广播接收器
 */
public final class LaunchUtil$registerAndInit$initResultBR$1 extends BroadcastReceiver {
   @Override
   public final void onReceive(Context context, Intent intent) {
      PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(intent, "intent");

      if (Intrinsics.areEqual("action_tpms_init_result", intent.getAction())) {
         throw null;
      }

      // 从Intent中读取出各种参数
      boolean initResult = intent.getBooleanExtra("initResult", false);
      String initMsg = intent.getStringExtra("initMsg");
      String serialNo = "",
             serialNoTpms = "",
             bootVersion = "",
             downloadVersion = "";
      String data = intent.getStringExtra("data");
      if (data != null) {
         try {
            // JSONObject.getString throws JSONException for a missing key, so all four keys must
            // be present; malformed text already fails in the constructor.
            JSONObject json = new JSONObject(data);
            serialNo = json.getString("serialNo");
            serialNoTpms = json.getString("serialNo_tpms");
            bootVersion = json.getString("bootVersion");
            downloadVersion = json.getString("downloadVersion");
         } catch (Throwable thrown) {
            throw rethrow(thrown);
         }
      }
   }

   // Rethrows the checked exception unchanged from inside onReceive
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // T is inferred as RuntimeException at the call site and the cast is erased, so no throws
      // clause is needed and the original exception propagates.
      throw (T) thrown;
   }
}
