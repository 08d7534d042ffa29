/*
 * Resets the current diagnose device. If the reset succeeds, the task waits three seconds, asks
 * the device to enter download mode, then waits one more second for it to settle. A failed reset
 * ends the task early, while a failed switch is only logged. Both sleeps print the stack trace on
 * interruption and carry on.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.StringBuilderHelper;

import app.util2.CoreUtils;
import ad.BroadcastSender;
import diagnose.DiagnoseManager;
import pc.ParserUtils;
import text.StringFormatter;

public final class ResetAndDownloadTask implements Runnable {
    @Override
    public final void run() {
        boolean isReset = BroadcastSender.resetDevice(DiagnoseManager.getInstance().currentDevice);
        int connectState = DiagnoseDeviceConnectManager.connectState;
        CoreUtils.logDebug("DiagnoseDeviceConnectManager", StringFormatter.concat("接头复位 reset:", isReset));
        if (!isReset) {
            CoreUtils.logDebug("DiagnoseDeviceConnectManager", "接头复位失败");
            return;
        }
        try {
            // Gives the device time to come back after the reset before the download request is
            // sent.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        int connectState2 = DiagnoseDeviceConnectManager.connectState;
        CoreUtils.logDebug("DiagnoseDeviceConnectManager",
                StringBuilderHelper.newBuilder("开始跳入download getCurrentDevice:").append(DiagnoseManager.getInstance().currentDevice).toString());
        // The result only changes the log message; the final one-second wait happens either way.
        if (ParserUtils.enterDownloadMode(DiagnoseManager.getInstance().currentDevice)) {
            CoreUtils.logDebug("DiagnoseDeviceConnectManager", "成功跳入download");
        } else {
            CoreUtils.logDebug("DiagnoseDeviceConnectManager", "跳入download失败");
        }
        CoreUtils.logDebug("DiagnoseDeviceConnectManager", "切换成功之后,等待设备稳定 ...");
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e2) {
            e2.printStackTrace();
        }
    }
}
