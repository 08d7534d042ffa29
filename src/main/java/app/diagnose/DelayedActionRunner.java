/*
 * Runnable whose work depends on mode. Mode 0 releases a LockWifi holder: it stops the holder's
 * pending handler messages, unregisters its state receiver, then disables and removes the saved
 * Wi-Fi configuration whose SSID matches the holder's ssid. Any other mode closes an AiTipDialog
 * that is still showing and saves its checkbox choice. The target is cast by mode, so a mismatched
 * pair throws ClassCastException.
 */
package app.diagnose;

import android.net.wifi.WifiConfiguration;
import android.util.Log;

import app.dialog.AiTipDialog;
import app.network.LockWifi;
import prefs.PreferenceStore;

/**
 * 按 mode 执行：0 解除 Wi-Fi 锁定并删除对应的网络配置；其余关闭 AI 提示框并保存“再次提示”设置。
 */
public final class DelayedActionRunner implements Runnable {
    public final int mode;
    public final Object target;

    public DelayedActionRunner(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                // Only a LockWifi target is valid for mode 0.
                LockWifi wifiLockHolder = (LockWifi) target;
                // registered is cleared first, so this block runs once. unregisterReceiver throws
                // IllegalArgumentException for a receiver that is not registered.
                if (wifiLockHolder.registered) {
                    wifiLockHolder.registered = false;
                    wifiLockHolder.handler.removeMessages(0);
                    wifiLockHolder.context.unregisterReceiver(wifiLockHolder.stateReceiver);

                    // With a null network list nothing is removed, but the receiver has already
                    // been unregistered.
                    if (wifiLockHolder.wifiManager.getConfiguredNetworks() != null) {
                        for (WifiConfiguration wifiConfiguration : wifiLockHolder.wifiManager.getConfiguredNetworks()) {
                            // The holder's ssid is wrapped in double quotes before comparing, the
                            // form WifiConfiguration.SSID uses for text names; e.g. ssid MyNet
                            // matches a saved SSID of "MyNet" including its quotes.
                            if (android.os.ResourceHelper.appendTwoAndBuild(android.os.StringBuilderHelper.newBuilder("\""), wifiLockHolder.ssid, "\"").equals(wifiConfiguration.SSID)) {
                                // disableNetwork and removeNetwork run while the log arguments are
                                // built, so the network is removed even if the debug line is never
                                // shown. Their boolean results are what the line prints, and the
                                // password is printed as a fixed mask.
                                Log.d("LockWifi", String.format("-->删除wifi配置(networkId：%d，SSID：%s，PASSWORD：%s) %b %b", new Object[]{Integer.valueOf(wifiConfiguration.networkId),wifiLockHolder.ssid,"******",Boolean.valueOf(wifiLockHolder.wifiManager.disableNetwork(wifiConfiguration.networkId)),Boolean.valueOf(wifiLockHolder.wifiManager.removeNetwork(wifiConfiguration.networkId))}));
                                // The method stops after the first match, so any later
                                // configuration with the same SSID stays saved.
                                return;
                            }
                        }
                    }
                }
                return;
            }
            default: {
                AiTipDialog aiTipDialog = (AiTipDialog) target;
                int unset = AiTipDialog.UNSET;
                // Only a dialog still showing is touched, so a run after it was dismissed writes
                // nothing.
                if (aiTipDialog.isShowing()) {
                    // The stored value is the negation of the box: a checked "don't show again"
                    // box saves show_ai_tip_again as false.
                    PreferenceStore.getInstance(aiTipDialog.context).putBoolean("show_ai_tip_again", !aiTipDialog.dontShowAgainBox.isChecked());
                    aiTipDialog.dismiss();
                }
                return;
            }
        }
    }


}
