/*
 * Runs on the thread that builds it and turns each result message from ApConfigCallback into UI
 * reactions through the listener's owner. Every case first checks that the dialog has a listener,
 * casts it to ConfigDialogListener and works through its owner: a toast, the Wi-Fi mode display, a
 * connector reset or a WifiApInfoDialog, and in most cases WifiSettingsFragment.finishConfig.
 * After the switch, every message, including unknown ones passed to the default branch, hides and
 * dismisses the loading dialog, so the first result message closes it.
 */
package app.wifi.config;

import android.os.Handler;
import android.os.Message;

import com.renvenix.physics.wifi.DPUWiFiAPConfig;
import com.renvenix.x431.diag.R;

import diagnose.DiagnoseManager;

import prefs.PreferenceStore;

import ui.ToastHelper;

import wificonfig.WifiSecurityConfig;

/**
 * Wifi Ap 操作事件处理
 */
public final class ApConfigHandler extends Handler {

    /**
     * Message codes shared with ApConfigCallback; the switch below needs them distinct, and 4 is
     * declared further down.
     */
    final static int MSG_WIFI_MODE_CONFIG_SUCCESS  = 0;
    final static int MSG_WIFI_MODE_CONFIG_FAIL = 1;
    final static int MSG_WIFI_MODE_GET_SUCCESS  = 2;
    final static int MSG_WIFI_MODE_GET_FAIL = 3;
    final static int MSG_WIFI_MODE_SWITCH_SUCCESS  = 5;
    final static int MSG_WIFI_MODE_SWITCH_FAIL = 6;
    final static int MSG_AP_CONFIG_GET_SUCCESS = 7;
    final static int MSG_AP_CONFIG_GET_FAIL = 8;
    final static int MSG_COMMON_CONFIG_SUCCESS = 9;
    final static int MSG_COMMON_CONFIG_FAIL = 10;
    final static int MSG_AP_CONFIG_SET_DONE = 11;
    /**
     * Handled below by finishing configuration with no toast and no other UI.
     */
    final static int MSG_AP_CONFIG_CLOSE = 12;
    final static int MSG_CONFIG_SUCCESS = 13;
    final static int MSG_CONFIG_FAIL = 14;
    /**
     * 连接中断
     */
    final static int MSG_WIFI_MODE_CONECTED_OFF = 4;

    /**
     * The dialog whose listener and apConfig fields each case reads and which is closed after
     * every message.
     */
    private final ApConfigDialog dialog;

    public ApConfigHandler(ApConfigDialog dialog) {
        // The no-argument Handler constructor binds to the creating thread's Looper, so
        // handleMessage runs there.
        super();
        this.dialog = dialog;
    }


    @Override
    public final void handleMessage(Message msg) {

        switch (msg.what) {
            case MSG_CONFIG_SUCCESS: {
                if (dialog.listener != null) {
                    // The cast requires every listener handed to the dialog to be a
                    // ConfigDialogListener; its owner supplies the context, refreshWifiState and
                    // the argument to finishConfig.
                    ConfigDialogListener listener = (ConfigDialogListener) dialog.listener;
                    ToastHelper.show(listener.owner.mContext, R.string.text_common_config_success, 17);
                    WifiSettingsFragment.finishConfig(listener.owner);
                }
                break;
            }
            case MSG_CONFIG_FAIL: {
                if (dialog.listener != null) {
                    ConfigDialogListener listener = (ConfigDialogListener) dialog.listener;
                    ToastHelper.show(listener.owner.mContext, R.string.text_common_config_fail, 17);
                    WifiSettingsFragment.finishConfig(listener.owner);
                }
                break;
            }
            case MSG_WIFI_MODE_CONFIG_SUCCESS: {
                if (dialog.listener != null) {
                    WifiSecurityConfig config = dialog.apConfig;
                    ConfigDialogListener listener = (ConfigDialogListener) dialog.listener;
                    ToastHelper.show(listener.owner.mContext, R.string.msg_wifi_mode_config_success, 17);
                    // Only types 1 and 2 update the mode display: 1 passes no password, 2 passes
                    // config.password; any other value skips showWifiMode but still refreshes and
                    // finishes.
                    int mode = config.securityType;
                    if (mode == 1) {
                        listener.owner.showWifiMode(true, 1, null);
                    } else if (mode == 2) {
                        listener.owner.showWifiMode(true, 2, config.password);
                    }
                    listener.owner.refreshWifiState();
                    WifiSettingsFragment.finishConfig(listener.owner);
                }
                break;
            }
            case MSG_WIFI_MODE_GET_SUCCESS: {
                if (dialog.listener != null) {
                    // For this message apConfig holds what onWifiModeGot stored just before
                    // posting it.
                    WifiSecurityConfig config = dialog.apConfig;
                    ConfigDialogListener listener = (ConfigDialogListener) dialog.listener;
                    ToastHelper.show(listener.owner.mContext, R.string.msg_wifi_mode_config_get_success, 17);
                    // Unlike the set case, the queried type is passed straight through, so any
                    // value reaches showWifiMode together with the password.
                    listener.owner.showWifiMode(true, config.securityType, config.password);
                    listener.owner.refreshWifiState();
                    WifiSettingsFragment.finishConfig(listener.owner);
                }
                break;
            }
            case MSG_WIFI_MODE_GET_FAIL: {
                if (dialog.listener != null) {
                    ConfigDialogListener listener = (ConfigDialogListener) dialog.listener;
                    ToastHelper.show(listener.owner.mContext, R.string.msg_wifi_mode_config_get_fail, 17);
                    WifiSettingsFragment.finishConfig(listener.owner);
                }
                break;
            }
            case MSG_WIFI_MODE_CONFIG_FAIL: {
                if (dialog.listener != null) {
                    ConfigDialogListener listener = (ConfigDialogListener) dialog.listener;
                    ToastHelper.show(listener.owner.mContext, R.string.msg_wifi_mode_config_fail, 17);
                    listener.owner.refreshWifiState();
                    WifiSettingsFragment.finishConfig(listener.owner);
                }
                break;
            }
            case MSG_WIFI_MODE_SWITCH_SUCCESS: {
                if (dialog.listener != null) {
                    ConfigDialogListener listener = (ConfigDialogListener) dialog.listener;
                    ToastHelper.show(listener.owner.mContext, R.string.msg_wifi_ap_config_success, 17);
                    WifiSettingsFragment.finishConfig(listener.owner);
                }
                break;
            }
            case MSG_WIFI_MODE_SWITCH_FAIL: {
                if (dialog.listener != null) {
                    ConfigDialogListener listener = (ConfigDialogListener) dialog.listener;
                    ToastHelper.show(listener.owner.mContext, R.string.msg_wifi_ap_config_fail, 17);
                    WifiSettingsFragment.finishConfig(listener.owner);
                }
                break;
            }
            case MSG_WIFI_MODE_CONECTED_OFF: {
                if (dialog.listener != null) {
                    ConfigDialogListener listener = (ConfigDialogListener) dialog.listener;
                    listener.owner.refreshWifiState();
                    WifiSettingsFragment.finishConfig(listener.owner);
                    // Refresh and finish come first, then the connector is reset with the serial
                    // number stored under "serialNo"; only a return of 3 goes to onConnectorReset
                    // with the owner's connectorParam, any other value shows a tip toast.
                    String serialNo = PreferenceStore.getInstance(listener.owner.mContext).getString("serialNo");
                    int state = DiagnoseManager.getInstance().resetConnector(true, listener.owner.mContext, serialNo);
                    if (state == 3) {
                        listener.owner.onConnectorReset(listener.owner.connectorParam);
                    } else {
                        ToastHelper.show(listener.owner.mContext, R.string.connector_reset_fail_process_tips, 17);
                    }
                }
                break;
            }
            case MSG_AP_CONFIG_GET_SUCCESS: {
                if (dialog.listener != null) {
                    DPUWiFiAPConfig config = (DPUWiFiAPConfig) msg.obj;
                    ConfigDialogListener listener = (ConfigDialogListener) dialog.listener;
                    ToastHelper.show(listener.owner.mContext, R.string.msg_wifi_ap_config_get_success, 17);
                    DiagnoseManager.getInstance().connection.getSerialNo();
                    // The flags tell the info dialog the config came from a query;
                    // MSG_AP_CONFIG_SET_DONE sets the opposite pair. This case does not call
                    // finishConfig itself.
                    config.fromQuery = true;
                    config.fromSetting = false;
                    // The info dialog gets the owner's dialogListener and is shown before this
                    // loading dialog is dismissed below.
                    new WifiApInfoDialog(listener.owner.mContext, config, listener.owner.dialogListener).show();
                }
                break;
            }
            case MSG_AP_CONFIG_GET_FAIL: {
                if (dialog.listener != null) {
                    DPUWiFiAPConfig config = (DPUWiFiAPConfig) msg.obj;
                    ConfigDialogListener listener = (ConfigDialogListener) dialog.listener;
                    ToastHelper.show(listener.owner.mContext, R.string.msg_wifi_ap_config_get_fail, 17);
                    WifiSettingsFragment.finishConfig(listener.owner);
                }
                break;
            }
            case MSG_COMMON_CONFIG_SUCCESS: {
                if (dialog.listener != null) {
                    ConfigDialogListener listener = (ConfigDialogListener) dialog.listener;
                    ToastHelper.show(listener.owner.mContext, R.string.text_common_config_success, 17);
                    WifiSettingsFragment.finishConfig(listener.owner);
                }
                break;
            }
            case MSG_COMMON_CONFIG_FAIL: {
                if (dialog.listener != null) {
                    ConfigDialogListener listener = (ConfigDialogListener) dialog.listener;
                    ToastHelper.show(listener.owner.mContext, R.string.text_common_config_fail, 17);
                    WifiSettingsFragment.finishConfig(listener.owner);
                }
                break;
            }

            case MSG_AP_CONFIG_SET_DONE: {
                if (dialog.listener != null) {
                    DPUWiFiAPConfig config = (DPUWiFiAPConfig) msg.obj;
                    ConfigDialogListener listener = (ConfigDialogListener) dialog.listener;
                    DiagnoseManager.getInstance().connection.getSerialNo();
                    // Same display as the query case but flagged as coming from a setting; no
                    // toast is shown here.
                    config.fromQuery = false;
                    config.fromSetting = true;
                    new WifiApInfoDialog(listener.owner.mContext, config, listener.owner.dialogListener).show();
                }
                break;
            }

            case MSG_AP_CONFIG_CLOSE: {
                if (dialog.listener != null) {
                    DPUWiFiAPConfig config = (DPUWiFiAPConfig) msg.obj;
                    WifiSettingsFragment.finishConfig(((ConfigDialogListener) dialog.listener).owner);
                }
                break;
            }

            default: {
                // Unknown codes go to the base Handler, yet still fall through to the dismissal
                // below.
                super.handleMessage(msg);
                break;
            }
        }
        // Runs after every case, so any message reaching this handler ends the loading dialog.
        dialog.hide();
        dialog.dismiss();
    }
}
