/*
 * Runs a foreground service that keeps the CPU awake and drives the IoT connection. On creation it
 * acquires a partial wake lock and goes foreground with a silent, low-importance notification. It
 * then takes the IotSocketManager singleton and starts a timer that runs ShareWakeLockTask every
 * 15 seconds. Each start command that carries a valid "sn" extra asks the manager to connect, and
 * onDestroy releases the lock, cancels the timer and removes the notification.
 */
package com.renvenix.x431pro.activity.shareMaintenance;

import app.carprice.ShareWakeLockTask;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.WakeLockHelper;
import com.renvenix.x431pro.utils.AppNameUtil;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.iot.IotSocketManager;

import json.JsonUtils2;

import java.util.Timer;

import app.util2.CoreUtils;

public class ShareService extends Service {

	public IotSocketManager dataHandler;
	/**
	 * The process id is also used as the foreground notification id, and as a pid it is never
	 * zero, which startForeground requires.
	 */
	public static final int processId = android.os.Process.myPid();

	public Timer timer;
	
	public ShareService serviceContext;
	
	public WakeLockHelper wakeLockHelper;
	
	
	
	@Override
	public final void onCreate() {
		super.onCreate();
		serviceContext = this;
		CoreUtils.logErrorTag("share", "ShareService onCreate()");
		wakeLockHelper = new WakeLockHelper();
		// A lock is created only when the new helper does not already hold one.
		if (wakeLockHelper.wakeLock == null) {
			wakeLockHelper.wakeLock = ((PowerManager) serviceContext.getSystemService(Context.POWER_SERVICE))
					.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "WakeLockHelper");
		}
		PowerManager.WakeLock wakeLock = wakeLockHelper.wakeLock;
		if (wakeLock != null) {
			// The lock is acquired with no timeout, so it stays held until onDestroy releases it.
			wakeLock.acquire();
		}
		// On Android O and later the channel must exist before startForeground. Its id has to
		// match the one buildNotification sets.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String channelId = "share_service";
			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

			String channelName = "Share Service";
			int importance = NotificationManager.IMPORTANCE_LOW;

			NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);

			notificationChannel.enableLights(false);
			notificationChannel.enableVibration(false);
			notificationChannel.setSound(null,null);
			notificationManager.createNotificationChannel(notificationChannel);
		}
		startForeground(processId,buildNotification());
		dataHandler = IotSocketManager.getInstance();

		timer = new Timer();
		// Timer runs the task on its own background thread, first after 15 × 1000 = 15000 ms and
		// then every 15000 ms.
		timer.scheduleAtFixedRate(new ShareWakeLockTask(ShareService.this), 15 * 1000, 15 * 1000);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		try {
			WakeLockHelper helper = wakeLockHelper;
			PowerManager.WakeLock wakeLock = helper.wakeLock;
			// The lock is released only while held, and the field is then set to null.
			if (wakeLock != null && wakeLock.isHeld()) {
				helper.wakeLock.release();
				helper.wakeLock = null;
			}
			if(timer!=null)timer.cancel();
			stopForeground(true);
		} catch (Exception e) {
			e.printStackTrace();
			CoreUtils.logErrorTag("share", e.getMessage());
		}
		CoreUtils.logErrorTag("share", "Share Service destory");
	}


	@Override
	public final IBinder onBind(Intent intent) {
		// The binder carries no methods, so clients that bind get no interface to call.
		return new Binder();
	}

	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
		// A sticky restart delivers a null intent
		String sn = intent != null ? intent.getStringExtra("sn") : null;
		// The serial number must be present and pass JsonUtils2.isValid before a connection is
		// attempted.
		if (sn != null && JsonUtils2.isValid(sn)) {
			dataHandler.connectIot(sn);
		}
		CoreUtils.logErrorTag("share", "ShareService onStartCommand()");
		//回到重启服务
		return START_STICKY;
	}

	public final Notification buildNotification() {
		// setClass addresses this service directly, so tapping the notification delivers the
		// "action_notification_stop" intent to onStartCommand.
		Intent destoryForegroundIntent = new Intent("action_notification_stop");
		destoryForegroundIntent.setClass(serviceContext, ShareService.class);
		PushAutoTrackHelper.hookIntentGetService(this, 0, destoryForegroundIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		// With request code 0 and FLAG_UPDATE_CURRENT, an existing matching PendingIntent is
		// reused and its extras are replaced.
		PendingIntent destoryForegroundPendingIntent = PendingIntent.getService(this, 0, destoryForegroundIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		PushAutoTrackHelper.hookPendingIntentGetService(destoryForegroundPendingIntent, this, 0, destoryForegroundIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification.Builder builder = new Notification.Builder(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			/** 设置渠道ID **/
			String channelId = "share_service";
			builder.setChannelId(channelId);
		}
		builder.setContentTitle(AppNameUtil.getAppName(serviceContext))
				.setContentText("ShareModel")
				.setTicker("")
				.setWhen(System.currentTimeMillis())
				.setDefaults(Notification.DEFAULT_LIGHTS)
				.setSmallIcon(R.drawable.notic_icon)
				.setSound(null)
				.setContentIntent(destoryForegroundPendingIntent);
		Notification notification = builder.build();
		// This assignment replaces every flag that build() set with auto-cancel alone.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		return notification;
	}
}
