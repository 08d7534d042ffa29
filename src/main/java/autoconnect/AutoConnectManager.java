/*
 * Singleton, reached through ManagerHolder, that starts and retargets automatic VCI connection
 * over Wi-Fi. startAutoConnect checks login and serial number; the first accepted call installs an
 * IntentServiceTask callback and starts the Wi-Fi connector, and later calls switch monitoring
 * only when the serial differs. The broadcast receiver restarts this flow when the login serial
 * changes and resets the shared AutoConnectState on disconnect. RunnableTask writes a VIN it reads
 * into pendingSerialNo.
 */
package autoconnect;

import broadcast.BroadcastSender;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.device2.LoginHelper;
import app.util2.CoreUtils;
import app.wifi.ConnectRunnable;
import app.wifi.SecondWifiManager2;
import app.wifi.WifiConnector;
import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import diag.connect.AutoConnectState;
import diagnose.DiagnoseManager;

import java.util.Objects;

/**
 * vci自动连接管理器
 */
public final class AutoConnectManager {

    /**
     * Set to true by the first startAutoConnect call that passes its checks and never cleared in
     * this class, so every later call takes the change-VCI path.
     */
    public boolean listening;

    /**
     * Serial number that monitoring was last started for; isSameVCI compares new requests against
     * it.
     */
    public String serialNumber;

    /**
     * Starts empty; RunnableTask stores a VIN here, but only when the VIN it read is non-empty.
     */
    public String pendingSerialNo = "";

    public boolean connected;

    /**
     * Handles three actions; any other action falls through the switch and is ignored, while a
     * null action throws at requireNonNull before the switch is reached.
     */
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            Objects.requireNonNull(action);
            switch (action) {
                case "login_change_serialno": {
                    // Marks the state as 1 before restarting with the serial number from AppUtils;
                    // the context is cast to Activity, so the receiver must get an Activity
                    // context.
                    AutoConnectState.InstanceHolder.INSTANCE.connectState.setValue(1);
                    AutoConnectManager.this.startAutoConnect((Activity)context, AppUtils.getSerialNumber(context));
                    break;
                }

                case "DPUDeviceConnectSuccess": {
                    CoreUtils.logInfo("AutoConnectManager", "onReceive ACTION_DPU_DEVICE_CONNECT_SUCCESS");
                    break;
                }

                case "DPUDeviceConnectDisconnected": {
                    // A successful connect only logs, while a disconnect resets the shared connect
                    // state to 0.
                    AutoConnectState.InstanceHolder.INSTANCE.updateConnectState(0);
                    break;
                }
            }
        }
    };

    private static final String TAG = "AutoConnectManager";



    /**
     * Returns early when the user isn't logged in or serialNo is null or empty. Example: first
     * call with "A" starts Wi-Fi monitoring and stores "A"; a later call with "B" goes to
     * changeAutoConnectVCI("B"); another call with "A" does nothing.
     */
    public final void startAutoConnect(Activity activity, String serialNo) {
        if (!LoginHelper.isLoggedIn(activity) || TextUtils.isEmpty(serialNo)) {
            CoreUtils.logErrorTag(TAG, "registerAutoConnectVCIListener not login or serialNo is empty");
            return;
        }
        if (!this.listening) {

            CoreUtils.logInfo(TAG, "开始扫描wifi");
            // obtains (and, if needed, creates) the diagnose manager before connecting
            DiagnoseManager.getInstance();
            IntentServiceTask listener = new IntentServiceTask(this, activity);
            if (BroadcastSender.canConnect(activity)) {
                WifiConnector wifiManager = WifiConnector.getInstance(activity);
                // If the connector has already attempted a connection it is left unchanged, though
                // listening and serialNumber are still recorded below.
                if (!wifiManager.connectAttempted) {
                    wifiManager.uiCallback = listener;
                    // In concurrent mode the legacy implementation connects on a new thread;
                    // otherwise Wi-Fi is switched on if it's off and monitoring for the serial
                    // starts on the calling thread.
                    if (wifiManager.concurrentMode) {
                        SecondWifiManager2 connector = WifiConnector.getInstance(wifiManager.appContext).getLegacyImpl();
                        new Thread(new ConnectRunnable(wifiManager, connector, serialNo)).start();
                    } else {
                        if (!wifiManager.isEnabled()) {
                            wifiManager.setWifiEnabled2(true);
                        }
                        wifiManager.startMonitor(serialNo);
                    }
                }
            }
            // Recorded even when canConnect is false or the connector was skipped, so a later call
            // with the same serial does nothing.
            this.listening = true;
            this.serialNumber = serialNo;
        } else if (!isSameVCI(serialNo)) {
            changeAutoConnectVCI(activity, serialNo);
        }

    }

    /**
     * Retargets the monitor only when a UI callback is already installed on the connector, which
     * startAutoConnect does on its first successful pass.
     */
    private void changeAutoConnectVCI(Activity activity, String serialNo) {

        if (TextUtils.isEmpty(serialNo)) {
            CoreUtils.logErrorTag(TAG, "changeAutoConnectVCI serialNumber is empty");
            return;
        }

        DiagnoseManager.getInstance();
        if (BroadcastSender.canConnect(activity)) {
            WifiConnector wifiManager = WifiConnector.getInstance(activity);
            if (wifiManager.uiCallback != null) {
                wifiManager.startMonitor(serialNo);
            }
        }
    }

    /**
     * Null or empty on either side counts as different, so an empty stored serial never matches.
     */
    private boolean isSameVCI(String serialNumber) {
        String mSerialNumber = this.serialNumber;
        return !TextUtils.isEmpty(mSerialNumber) && !TextUtils.isEmpty(serialNumber) && mSerialNumber.equals(serialNumber);
    }

    /**
     * The instance is created when ManagerHolder is first used and then shared by all callers.
     */
    public static final class ManagerHolder {

        public static final AutoConnectManager instance = new AutoConnectManager();
    }

}
