/*
 * Bound service that keeps a stored network time, NTP_TIME, and starts installment checks. A
 * client sends message 2001 through the Messenger returned by onBind, with an AdasCache.Callback
 * in msg.obj. The service then syncs with an NTP server on a new thread and runs a
 * HirePurchaseTask that reports to that callback. A receiver registered in onCreate advances
 * NTP_TIME every minute, handles dealer-mode timing, and clears the AdasCache serial number when
 * the last sync is over an hour old or on "login_change_serialno". settings is shared by all of
 * these.
 */
package com.renvenix.x431pro.module.hirepurchase;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import app.device2.DeviceModelUtils;
import app.util2.CoreUtils;

import app.ntp.NtpClient;

import com.renvenix.x431pro.utils.DeviceUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import prefs.PreferenceStore;

import datetime.DateFormatter;

import toast.ToastUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TimeService extends Service {
    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * The no-argument Handler binds to the looper of the thread constructing the service, the main
     * thread, so messages are handled there. Any exception is shown as a toast that includes the
     * message code.
     */
    public final Messenger messenger =  new Messenger(new Handler() {
        @Override
        public final void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 2001:
					List<String> list = AdasCache.defaultSerialNos;
					
					// Refresh the stored network time in the background
					new Thread(new Runnable() {
						@Override
						public final void run() {
							if(DeviceModelUtils.isNetworkAvailable(TimeService.this)) {
								NtpClient ntpClient = new NtpClient();
								try {
									if (ntpClient.sync()) {

										// The value is ntpTimeMillis plus System.nanoTime in
										// millis minus timeTookMillis. The same value goes to
										// REMIND_TIME and NTP_TIME, so REMIND_TIME holds the time
										// of the last successful sync, which the tick handler
										// compares against.
										long time = ntpClient.ntpTimeMillis + System.nanoTime()
												/ 1000000 - ntpClient.timeTookMillis;
										Date date = new Date(time);
										SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
										String dateTime = format.format(date);

										List<String> list = AdasCache.defaultSerialNos;

										synchronized (TimeService.this) {
											settings.putLong("REMIND_TIME", time);
											settings.putLong("NTP_TIME", time);
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}).start();
					// The task starts at once rather than after the sync thread ends, so the check
					// can read the NTP_TIME stored before this sync.
					HirePurchaseTask task = new HirePurchaseTask((AdasCache.Callback) msg.obj);
					task.execute();
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtils.show(TimeService.this, "MyService Error(" + msg.what + "):" + e.toString());
			}
	    }
	});
    
    /**
     * Assigned in onCreate, which runs before onBind and before the receiver is registered, so the
     * handler and receiver can use it.
     */
    public PreferenceStore settings = null;
    public TimeTickReceiver timeTickReceiver = null;

    @Override
    public final IBinder onBind(Intent intent) {
        return this.messenger.getBinder();
    }

    @Override
    public final void onCreate() {
        this.settings = PreferenceStore.getInstance(this);
        this.timeTickReceiver = new TimeTickReceiver();
        // ACTION_TIME_TICK arrives once a minute and only to receivers registered in code, as
        // here; the same receiver also handles "login_change_serialno".
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
        intentFilter.addAction("login_change_serialno");
        this.registerReceiver(this.timeTickReceiver, (IntentFilter) intentFilter);
    }

    @Override
    public final void onDestroy() {
        this.unregisterReceiver(this.timeTickReceiver);
    }

    public class TimeTickReceiver
    extends BroadcastReceiver {
        @Override
		public final void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            switch (intent.getAction()) {
                case Intent.ACTION_TIME_TICK: {
                    List<String> list = AdasCache.defaultSerialNos;
                    long systemMillis = System.currentTimeMillis();
                    // Without a stored value the default equals the system time, which is not less
                    // than itself, so the first tick stores system time plus 60,000 ms. Example: a
                    // stored 12:05:00 with the system at 12:00:30 becomes 12:06:00, while a stored
                    // 11:50:00 jumps to the system time.
                    long ntpMillis = TimeService.this.settings.getLong("NTP_TIME", systemMillis);
                    // Advance the stored network time by one minute per tick, never behind the system clock
                    ntpMillis = ntpMillis < systemMillis ? systemMillis : ntpMillis + 60000;
                    Date date = new Date(ntpMillis);
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String dateTime = format.format(date);

                    synchronized (this) {
                        settings.putLong("NTP_TIME", ntpMillis);
                    }

                    if (DeviceUtils.isDealerDevice()) {
                        String dealerDate = DateFormatter.format(ntpMillis);
                        String openDealerDate = DateFormatter.format(PreferenceStore.getInstance(context).getLong("ACTION_OPEN_DEALER_MODEL_TIME", ntpMillis));
                        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                        Long day = null;
                        Long hour = null;
                        try {
                            Date d1 = dateFormat.parse(dealerDate);
                            Date d2 = dateFormat.parse(openDealerDate);

                            // The opening time defaults to the current stored time, so with no
                            // recorded opening the difference is 0. Example: 26 h 15 min gives day
                            // 1 and hour 2, the remainder after whole days, so time below becomes
                            // 2 + 24 = 26. 3 h 40 min gives day 0, hour 3, and time 3.
                            long diff = d1.getTime() - d2.getTime();
                            day = diff / (24 * 60 * 60 * 1000);
                            hour = diff / (60 * 60 * 1000) - day * 24;
                            Long min = diff / (60 * 1000) - day * 24 * 60 - hour * 60;
                            Long sec = diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        long time = hour;
                        if (day > 0) {
                            time += day * 24;
                        }

                        CoreUtils.logDebugDefault("cycodeTime", "相差时间（时间1）：" + DateFormatter.format(ntpMillis));
                        CoreUtils.logDebugDefault("cycodeTime", "相差时间（时间2）：" + DateFormatter.format(PreferenceStore.getInstance(context).getLong("ACTION_OPEN_DEALER_MODEL_TIME", ntpMillis)));
                        CoreUtils.logDebugDefault("cycodeTime", "相差时间（小时）：" + time);

                        // Dealer mode is closed automatically after three hours
                        if (time >= 3 && PreferenceStore.getInstance(context).getBoolean("DEALER_MODEL_STATE", false)) {
                            Intent broadcastIntent = new Intent("ACTION_AUTOCLOSE_DEALER_MODEL");
                            context.sendBroadcast(broadcastIntent);
                            PreferenceStore.getInstance(context).putBoolean("DEALER_MODEL_STATE", false);
                        }
                    }

                    // REMIND_TIME reads 0 until a sync succeeds, so the serial number is not
                    // cleared before then. Example: a sync at 10:00:00 and a stored network time
                    // of 11:00:01 differ by 3,601,000 ms, just over 3,600,000, so
                    // setSerialNo(null) runs.
                    long lastMillis = TimeService.this.settings.getLong("REMIND_TIME", 0);
                    NetworkUtils.TimeHelper.record(lastMillis);
                    NetworkUtils.TimeHelper.record(ntpMillis);
                    list = AdasCache.defaultSerialNos;
                    if (lastMillis > 0 && ntpMillis - lastMillis > 3600000) {
                        AdasCache.setSerialNo(null);
                    }
                    break;
                }
                
                case "login_change_serialno": {
                	settings.getString("serialNo");
                	List<String> list = AdasCache.defaultSerialNos;
                    // Resets the AdasCache status to 0 and clears its serial number.
                    AdasCache.setStatus(0);
                	AdasCache.setSerialNo(null);
                	break;
                }
            }
        }
    }
    
}
