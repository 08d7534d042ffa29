/*
 * Keeps the device on one configured Wi-Fi network. After LockTask sets ssid and password and
 * marks the object registered, a main-looper Handler runs a check (message 0). The check calls
 * reconnectWifi when the app is in the foreground, or while no foreground check has happened yet.
 * It then reposts itself every 60 s while the device is connected to the target, or every 10 s
 * otherwise. WifiStateReceiver switches Wi-Fi back on when it gets disabled and moves the next
 * check to 1 s after a network state change. Reconnection is skipped while UsbEthernetDetector
 * reports a wired adapter, but the checks keep rescheduling.
 */
package app.network;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ViewHelper;
import android.os.ResourceHelper;
import android.widget.Toast;

import app.filelog.LoggerFactory;

import com.belvorix.adas.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class LockWifi {
    public static final LoggerFactory.Logger2 LOG = LoggerFactory.getLogger2("LockWifi");
    public Handler handler;
    public IntentFilter intentFilter;
    /**
     * Time in ms of the last enableNetwork call; the initial 0 lets the first attempt pass the 30
     * s throttle in reconnectWifi.
     */
    public long lastConnectTime;
    public Context context;
    public String password;
    /**
     * Set once by LockTask after it registers stateReceiver; reconnectWifi and the receiver do
     * nothing while this is false.
     */
    public boolean registered;
    /**
     * Target network name without quotes; every comparison wraps it in double quotes to match
     * Android's SSID form.
     */
    public String ssid;
    public ActivityManager activityManager;
    public WifiManager wifiManager;
    public WifiStateReceiver stateReceiver;

    public LockWifi(Context context) {
        // The filter covers every action the receiver switches on; only two of them lead to
        // actions, and the rest are just logged.
        this.intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction("android.net.wifi.supplicant.STATE_CHANGE");
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_IDS_CHANGED_ACTION);

        this.stateReceiver = new WifiStateReceiver();
        // Built on the main looper, so checks run on the main thread. The callback uses context,
        // wifiManager and activityManager, which are assigned further down but before any message
        // can arrive, because only LockTask and the receiver post message 0.
        this.handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            // Stays true until a check finds the app in the foreground. Until then background
            // checks also reconnect; afterwards only foreground checks do.
            private boolean firstRun = true;
            @Override
            public final boolean handleMessage(Message message) {
                if (message.what == 0) {
                    Objects.requireNonNull(LockWifi.this);
                    LOG.debug(String.format("isDownloading()=%s", Boolean.FALSE));
                    checkLock:
                    {
                        // While a wired adapter is reported, no reconnect is attempted, but the
                        // rescheduling below still runs.
                        UsbEthernetDetector detector = UsbEthernetDetector.getInstance(LockWifi.this.context);
                        if (!detector.ethernetConnected) {
                            LOG.debug(String.format("-->\u4e3b\u52a8\u68c0\u67e5 lock(%s, %s)", ssid, "******"));
                            List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
                            if (processInfos != null) {
                                Iterator<ActivityManager.RunningAppProcessInfo> iterator = processInfos.iterator();

                                ActivityManager.RunningAppProcessInfo processInfo;
                                // Searches for this app's own process; if it is not in the list,
                                // the labeled break skips reconnection for this check.
                                do {
                                    if (!iterator.hasNext()) {
                                        break checkLock;
                                    }

                                    processInfo = iterator.next();
                                } while (!processInfo.processName.equals(LockWifi.this.context.getPackageName()));

                                boolean activityFloreground;
                                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                                    activityFloreground = true;
                                } else {
                                    activityFloreground = false;
                                }

                                if (activityFloreground) {
                                    LOG.debug("-->\u5e94\u7528\u5728\u524d\u53f0\u8fd0\u884c");
                                    reconnectWifi();
                                    firstRun = false;
                                } else {
                                    LOG.debug("-->\u5e94\u7528\u5728\u540e\u53f0\u53f0\u8fd0\u884c");
                                    if (firstRun) {
                                        reconnectWifi();
                                    }
                                }
                            } else if (firstRun) {
                                // A null process list is handled like a background check: it
                                // reconnects only while firstRun is still true.
                                reconnectWifi();
                            }
                        }
                    }

                    WifiInfo wifiInfo;
                    checkDelay:
                    {
                        // Sets the polling interval: 60 s when connected to the target SSID with
                        // supplicant state COMPLETED, otherwise 10 s. For example, being
                        // associated to the target but still authenticating gives 10 s.
                        wifiInfo = wifiManager.getConnectionInfo();
                        if (wifiInfo != null) {
                            LOG.debug(android.os.StringBuilderHelper.newBuilder("-->\u5f53\u524dwifi\uff1a").append(wifiInfo.getSSID()).toString());
                            if (ResourceHelper.appendTwoAndBuild(android.os.StringBuilderHelper.newBuilder("\""), ssid, "\"").equals(wifiInfo.getSSID()) && wifiInfo.getSupplicantState() == SupplicantState.COMPLETED) {
                                LOG.debug("-->60\u79d2\u540e\u68c0\u67e5");
                                handler.sendEmptyMessageDelayed(0, 60000L);
                                break checkDelay;
                            }
                        }

                        LOG.debug("-->10\u79d2\u540e\u68c0\u67e5");
                        handler.sendEmptyMessageDelayed(0, 10000L);
                    }
                }

                return true;
            }
        });

        this.registered = false;
        this.lastConnectTime = 0L;
        // The application context is kept so this long-lived object holds no activity; the
        // receiver is also registered on it.
        this.context = context.getApplicationContext();
        this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        this.activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * Acts only when Wi-Fi is off and setWifiEnabled(true) returns false, as it does for ordinary
     * apps on recent Android. In that case it shows a toast and opens the system Wi-Fi settings.
     * NEW_TASK is required because the activity is started from an application context. Errors are
     * logged and swallowed.
     */
    public final void enableWifi() {
        if (!wifiManager.isWifiEnabled() && !wifiManager.setWifiEnabled(true)) {
            try {
                Toast.makeText(context, R.string.adas_wifi_open_fail, Toast.LENGTH_LONG).show();
                Intent intent = new Intent("android.settings.WIFI_SETTINGS");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                Context appContext = context.getApplicationContext();
                appContext.startActivity(intent);
            } catch (Throwable exception) {
                LOG.debug("", exception);
            }
        }
    }

    public final void reconnectWifi() {
        LOG.debug(String.format("isDownloading()=%s", Boolean.FALSE));
        // A wired adapter suppresses Wi-Fi reconnection entirely.
        if (UsbEthernetDetector.getInstance(context).ethernetConnected) {
            return;
        }

        if (!registered) {
            return;
        }

        // Being on the target SSID in any supplicant state counts as connected here, unlike the
        // handler's 60 s test, which also requires COMPLETED.
        boolean shouldConnect = true;
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info != null && ResourceHelper.appendTwoAndBuild(android.os.StringBuilderHelper.newBuilder("\""), ssid, "\"").equals(info.getSSID())) {
            shouldConnect = false;
        }

        if (shouldConnect) {
            WifiConfiguration configuration = null;

            // Reuses a saved configuration whose quoted SSID matches; the first match wins.
            List<WifiConfiguration> networks = wifiManager.getConfiguredNetworks();
            if (networks != null) {
                Iterator<WifiConfiguration> iterator = networks.iterator();

                while (iterator.hasNext()) {
                    WifiConfiguration candidate = iterator.next();
                    if (ResourceHelper.appendTwoAndBuild(android.os.StringBuilderHelper.newBuilder("\""), ssid, "\"").equals(candidate.SSID)) {
                        configuration = candidate;
                        break;
                    }
                }
            }

            int networkId;
            if (configuration == null) {
                // Hidden WPA/WPA2-PSK network with TKIP and CCMP ciphers.
                WifiConfiguration newConfiguration = new WifiConfiguration();
                newConfiguration.allowedAuthAlgorithms.clear();
                newConfiguration.allowedGroupCiphers.clear();
                newConfiguration.allowedKeyManagement.clear();
                newConfiguration.allowedPairwiseCiphers.clear();
                newConfiguration.allowedProtocols.clear();
                newConfiguration.SSID = "\"" + ssid + "\"";
                newConfiguration.preSharedKey = ViewHelper.concatThree("\"", password, "\"");
                newConfiguration.hiddenSSID = true;
                newConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                newConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                newConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                newConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                newConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                newConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                newConfiguration.status = WifiConfiguration.Status.ENABLED;
                // Maximum priority makes this entry preferred over other saved networks when the
                // system chooses one.
                newConfiguration.priority = Integer.MAX_VALUE;
                // addNetwork returns -1 on failure, which the check below treats as nothing to
                // connect.
                networkId = wifiManager.addNetwork(newConfiguration);
                LOG.debug(String.format("-->\u65b0\u589ewifi\u914d\u7f6e(SSID\uff1a%s\uff0cPASSWORD\uff1a%s) %d", ssid, "******", networkId));
            } else {
                networkId = configuration.networkId;
            }

            // Throttles attempts to one per 30 s. With 10 s checks, a failed attempt at time t is
            // retried at the first check after t + 30 s, so roughly every 40 s.
            if (networkId != -1 && System.currentTimeMillis() - lastConnectTime > 30 * 1000L) {
                // enableNetwork(id, true) also asks the system to disable other networks; its
                // result is only logged.
                LOG.debug(String.format("-->\u4e3b\u52a8\u8fde\u63a5wifi(SSID\uff1a%s\uff0cPASSWORD\uff1a%s) %b", ssid, "******", wifiManager.enableNetwork(networkId, true)));
                lastConnectTime = System.currentTimeMillis();
            }
        }
    }

    public static LockWifi instance = null;

    public final class WifiStateReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // The analytics hook runs for every broadcast, before the registered check.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

            // Broadcasts are ignored until LockTask has completed registration.
            if (registered) {
                String action = intent.getAction();
                if (action != null) {
                    String message;
                    switch (action) {
                        case WifiManager.WIFI_STATE_CHANGED_ACTION:
                            LOG.debug(String.format("action=%s EXTRA_WIFI_STATE=%s EXTRA_PREVIOUS_WIFI_STATE=%s", action, intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN), intent.getIntExtra(WifiManager.EXTRA_PREVIOUS_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN)));
                            // Only a change to DISABLED triggers enableWifi; enabling and unknown
                            // states are just logged.
                            if (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN) == WifiManager.WIFI_STATE_DISABLED) {
                                LOG.debug("-->\u76d1\u6d4b\u5230wifi\u672a\u542f\u7528\uff0c\u4e3b\u52a8\u542f\u7528\u3002");
                                enableWifi();
                            }
                            break;
                        case WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION:
                            LOG.debug(String.format("action=%s EXTRA_SUPPLICANT_CONNECTED=%b", action, intent.getBooleanExtra(WifiManager.EXTRA_SUPPLICANT_CONNECTED, false)));
                            break;
                        case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                            LOG.debug(String.format("action=%s EXTRA_NETWORK_INFO=%s", action, intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO).toString()));
                            LOG.debug(("当前wifi：" + wifiManager.getConnectionInfo().getSSID()));
                            // Drops any pending check, including a 60 s one, and runs the next
                            // check after 1 s. This makes the object react quickly to a network
                            // change without ever having two checks queued.
                            handler.removeMessages(0);
                            handler.sendEmptyMessageDelayed(0, 1000L);
                            break;
                        case "android.net.wifi.supplicant.STATE_CHANGE":
                            LOG.debug(String.format("action=%s EXTRA_NEW_STATE=%s EXTRA_SUPPLICANT_ERROR=%d", action, intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE).toString(), intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1)));
                            break;
                        case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION:
                            // EXTRA_RESULTS_UPDATED exists only from API 23, so older versions log
                            // nothing for this action.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                message = String.format("action=%s EXTRA_RESULTS_UPDATED=%b", action, intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false));
                                LOG.debug(message);
                            }
                            break;
                        case WifiManager.RSSI_CHANGED_ACTION:
                            LOG.debug(String.format("action=%s EXTRA_NEW_RSSI=%d", action, intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, -1)));
                            break;
                        case WifiManager.NETWORK_IDS_CHANGED_ACTION:
                            LOG.debug(String.format("action=%s", action));
                            break;
                    }
                }
            }
        }
    }
}
