/*
 * Answers a broadcast asking whether ScreenCastingService is running, and replies with a result
 * bundle holding "is_running". It checks the running services, then calls goAsync so the reply can
 * be sent after onReceive returns. A request from this app's own package, or any request while the
 * service is not running, is answered after one second; other requests are answered at once.
 */
package com.ss.screencasting

import android.app.Activity
import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.screencast.VaneLog
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import java.util.Timer
import java.util.TimerTask

class ServiceStatusResponder : BroadcastReceiver() {

  override fun onReceive(context: Context, intent: Intent) {
    PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)

    val packageName = intent.getStringExtra("package_name")

    var isRunning = false
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // Matches by class name against each running service the system reports.
    for (service in activityManager.getRunningServices(Integer.MAX_VALUE)) {
      if (ScreenCastingService::class.java.name == service.service.className) {
        isRunning = true
        break
      }
    }

    VaneLog.error("Vane", "ServiceStatusResponder: onReceive = $packageName , $isRunning")

    // The broadcast stays open until finish runs inside send, which exactly one branch below
    // calls.
    val pendingResult = goAsync()
    val send = {
      VaneLog.error("Vane", "ServiceStatusResponder: send() = $packageName , $isRunning")
      val bundle = Bundle()
      bundle.putBoolean("is_running", isRunning)
      pendingResult.setResult(Activity.RESULT_OK, null, bundle)
      pendingResult.finish()
    }

    if (context.packageName == packageName || !isRunning) {
      VaneLog.error("Vane", "ServiceStatusResponder: delay.send()")
      // The task fires on the Timer's own thread, and DelayedSendTask then hands send back to the
      // main thread.
      Timer().schedule(DelayedSendTask(send), 1000)
    } else {
      VaneLog.error("Vane", "ServiceStatusResponder: sendNow")
      send.invoke()
    }
  }

  // Runs the given action on the main thread when the timer fires.
  private class DelayedSendTask(private val sendAction: () -> Unit): TimerTask() {
    override fun run() {
      Handler(Looper.getMainLooper()).post(sendAction)
    }
  }
}
