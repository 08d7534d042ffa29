/*
 * A loading dialog that starts a remote Wi-Fi configuration on a new background thread and owns
 * the callback and handler that bring the result back. startConfig records the security config in
 * apConfig, then runs WifiApTask's runnable for mode 2 or WifiModeTask's runnable otherwise, both
 * given the shared callback. The callback posts to handler, which reads apConfig and listener and
 * then hides and dismisses this dialog.
 */
package app.wifi.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import app.dialog.LoadingDialog3;

import bluetooth.BluetoothConnection;

import wificonfig.WifiApTask;
import wificonfig.WifiModeTask;
import wificonfig.WifiSecurityConfig;

/**
 * Access Point 设置对话框
 */
@SuppressLint("HandlerLeak")
public final class ApConfigDialog extends LoadingDialog3 {

    /**
     * Shared with the callback and handler: set by startConfig, replaced by onWifiModeGot, read
     * when a mode set or get succeeds.
     */
    public WifiSecurityConfig apConfig;

    public WifiSettingsFragment.ConfigListener listener;

    /**
     * Both are built during field initialisation, so the handler binds to the Looper of the thread
     * constructing this dialog.
     */
    public ApConfigCallback callback = new ApConfigCallback(this); //接口回调函数
    public ApConfigHandler handler = new ApConfigHandler(this);

    /**
     * 开始设置远程WiFi网络模式
     * @param connection 连接
     * @param apConfig  Access Point 参数
     * @param wifiMode 设置方式，2 时走 AP 设置流程
     */
    public final void startConfig(BluetoothConnection connection, WifiSecurityConfig apConfig, int wifiMode) {
        // Assigned before the thread starts so the handler can read it whatever time the result
        // arrives.
        this.apConfig = apConfig;
        if (wifiMode == 2) {
            WifiApTask.WifiApRunnable apRunnable = new WifiApTask.WifiApRunnable(connection, callback, apConfig);
            new Thread(apRunnable).start();
            return;
        }

        WifiModeTask.WifiModeRunnable runnable = new WifiModeTask.WifiModeRunnable(connection, callback, apConfig);
        new Thread(runnable).start();
    }

    public ApConfigDialog(Context context, String title, WifiSettingsFragment.ConfigListener listener) {
        super(context, "");
        this.listener = listener;
    }

    public final void setMessage2(String text) {
        // Uses the platform's standard message view id; if the layout has no such view, the text
        // is dropped.
        TextView dialogMessage = (TextView) findViewById(android.R.id.message);
        if (dialogMessage != null) {
            dialogMessage.setText(text);
        }
    }
}
