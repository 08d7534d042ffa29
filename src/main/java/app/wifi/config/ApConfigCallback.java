/*
 * Receives results from the background Wi-Fi configuration tasks and turns each one into a message
 * on the owning dialog's ApConfigHandler, so the UI reaction runs on the thread that created that
 * handler rather than the calling one. Every callback first sleeps one second, then maps its
 * integer result: 0 selects the success message, onWifiModeSet and onWifiModeGot send 7 to
 * MSG_WIFI_MODE_CONECTED_OFF, and any other value selects the failure message. Callbacks that
 * carry a DPUWiFiAPConfig attach it as Message.obj. onWifiModeGot instead stores its
 * WifiSecurityConfig in the dialog's apConfig field, which the handler reads back.
 */
package app.wifi.config;

import android.os.Message;

import com.renvenix.physics.wifi.DPUWiFiAPConfig;

import callback.WifiApCallback;

import wificonfig.WifiSecurityConfig;

/**
 * Wifi AP 回调函数
 */
public final class ApConfigCallback implements WifiApCallback {

    /**
     * The dialog whose handler field receives every message and whose apConfig field onWifiModeGot
     * overwrites.
     */
    private final ApConfigDialog dialog;

    public ApConfigCallback(ApConfigDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onWifiModeSet(int result) {
        try {
            // The one-second pause delays each result before it reaches the handler; an interrupt
            // only prints the trace, and the message is still sent.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        switch (result) {
            case 0:{
                dialog.handler.sendEmptyMessage(ApConfigHandler.MSG_WIFI_MODE_CONFIG_SUCCESS);
                break;
            }
            // Result 7 is routed to the same handler case as in onWifiModeGot, which resets the
            // connector instead of reporting a plain failure.
            case 7:{
                dialog.handler.sendEmptyMessage(ApConfigHandler.MSG_WIFI_MODE_CONECTED_OFF);
                break;
            }
            default:{
                dialog.handler.sendEmptyMessage(ApConfigHandler.MSG_WIFI_MODE_CONFIG_FAIL);
                break;
            }
        }
    }

    @Override
    public void onWifiModeGot(int result, WifiSecurityConfig securityConfig) {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Stored before the message is sent, so the success case in the handler finds this config
        // in dialog.apConfig; it is stored for failing results too.
        dialog.apConfig = securityConfig;
        switch (result) {
            case 0: {
                dialog.handler.sendEmptyMessage(ApConfigHandler.MSG_WIFI_MODE_GET_SUCCESS);
                break;
            }
            case 7: {
                dialog.handler.sendEmptyMessage(ApConfigHandler.MSG_WIFI_MODE_CONECTED_OFF);
                break;
            }
            default: {
                dialog.handler.sendEmptyMessage(ApConfigHandler.MSG_WIFI_MODE_GET_FAIL);
                break;
            }
        }
    }

    @Override
    public void onApModeResult(int result) {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        switch (result) {
            case 0:
                dialog.handler.sendEmptyMessage(ApConfigHandler.MSG_WIFI_MODE_SWITCH_SUCCESS);
                break;
            default:
                dialog.handler.sendEmptyMessage(ApConfigHandler.MSG_WIFI_MODE_SWITCH_FAIL);
                break;
        }
    }

    @Override
    public void onApConfigResult(int result, DPUWiFiAPConfig config) {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        switch (result) {
            case 0: {
                // obtainMessage takes a pooled Message already targeted at this handler; the
                // config rides in obj for the handler to cast back.
                Message message = dialog.handler.obtainMessage(ApConfigHandler.MSG_AP_CONFIG_GET_SUCCESS);
                message.obj = config;
                dialog.handler.sendMessage(message);
                break;
            }
            default: {
                Message message = dialog.handler.obtainMessage(ApConfigHandler.MSG_AP_CONFIG_GET_FAIL);
                message.obj = config;
                dialog.handler.sendMessage(message);
                break;
            }
        }
    }

    @Override
    public void onApConfigSet(DPUWiFiAPConfig config) {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // There is no result code here, so every call posts MSG_AP_CONFIG_SET_DONE with the
        // returned config.
        Message message = dialog.handler.obtainMessage(ApConfigHandler.MSG_AP_CONFIG_SET_DONE);
        message.obj = config;
        dialog.handler.sendMessage(message);
    }

    @Override
    public void onCommonConfigResult(int result) {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        switch (result) {
            case 0: {
                dialog.handler.sendEmptyMessage(ApConfigHandler.MSG_COMMON_CONFIG_SUCCESS);
                break;
            }
            default: {
                dialog.handler.sendEmptyMessage(ApConfigHandler.MSG_COMMON_CONFIG_FAIL);
                break;
            }
        }
    }

    @Override
    public void onConnectDone(int result) {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        switch (result) {
            case 0: {
                // These messages carry no payload; the handler only shows a toast and finishes
                // configuration.
                Message message = dialog.handler.obtainMessage(ApConfigHandler.MSG_CONFIG_SUCCESS);
                dialog.handler.sendMessage(message);
                break;
            }
            default: {
                Message message = dialog.handler.obtainMessage(ApConfigHandler.MSG_CONFIG_FAIL);
                dialog.handler.sendMessage(message);
                break;
            }
        }
    }
}
