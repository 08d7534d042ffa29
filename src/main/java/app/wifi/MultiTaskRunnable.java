/*
 * Runs one of three deferred jobs, chosen by the type code. Type 0 binds the second Wi-Fi service
 * and enables a connector's Wi-Fi. Type 1 reacts to a successful automatic device connection by
 * opening the diagnose screen and listening for connection broadcasts. Any other type uploads the
 * log files found in a directory and deletes each one that uploads. Target and argument must match
 * the casts of the chosen branch, otherwise run throws ClassCastException.
 */
package app.wifi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.utils.AppUtils;

import java.io.File;
import java.util.HashMap;

import autoconnect.AutoConnectManager;
import app.util2.CoreUtils;
import app.diag.DiagnoseFlowManager;
import files.FileUtils2;
import app.logs.LogFileHelper;
import app.upload.UploadClient;

public final class MultiTaskRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;


    public MultiTaskRunnable(Object obj, Object obj2, int i) {
        this.type = i;
        this.target = obj;
        this.argument = obj2;
    }


    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                WifiConnector wifiConnector = (WifiConnector) this.target;
                SecondWifiManager2 secondWifiManager = (SecondWifiManager2) this.argument;
                secondWifiManager.ensureServiceBound(wifiConnector.mainHandler);
                // Unlike ConnectRunnable, this branch posts no monitor callback afterwards; it
                // only enables Wi-Fi.
                if (!wifiConnector.isEnabled()) {
                    wifiConnector.setWifiEnabled2(true);
                    return;
                }
                return;
            case 1:
                AutoConnectManager autoConnectManager = (AutoConnectManager) this.target;
                Activity activity = (Activity) this.argument;
                // The connected flag is set before the diagnose screen starts and before the
                // receiver is registered.
                autoConnectManager.connected = true;
                CoreUtils.logInfo("AutoConnectManager", "开始连接");
                CoreUtils.logDebug("AutoConnectManager", " autoConectVCI OnConectVCI Success ");
                Intent intent = new Intent();
                intent.putExtra("diagnose_flag", DiagnoseFlowManager.onlineFragmentName);
                intent.putExtra("diagnose_mode", 0);
                intent.putExtra("activityType", 0);
                AppUtils.startActivity(activity, DiagnoseActivity.class, intent);
                // The receiver is registered after the activity start. From then on it gets the
                // connect success, background success, failure, disconnection and serial-number
                // change broadcasts.
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("DPUDeviceConnectSuccess");
                intentFilter.addAction("DPUDeviceConnectSuccessBackground");
                intentFilter.addAction("DPUDeviceConnectFail");
                intentFilter.addAction("DPUDeviceConnectDisconnected");
                intentFilter.addAction("login_change_serialno");
                // The receiver is tied to this activity's context, so it has to be unregistered
                // through that same activity.
                activity.registerReceiver(autoConnectManager.receiver, intentFilter);
                return;
            default:
                File file = (File) this.target;
                Context context = (Context) this.argument;
                HashMap hashMap = LogFileHelper.logCache;
                // File.list returns null when the target is not a readable directory. A null or
                // empty list ends the job before any UploadClient is created.
                String[] list = file.list(new LogFileHelper.LogFileFilter());
                if (list != null && list.length > 0) {
                    UploadClient uploadClient = new UploadClient(context);
                    for (String str : list) {
                        // Each accepted name is resolved against LogFileHelper.getLogDir(), and
                        // the name is skipped if no file exists there.
                        File file2 = new File(LogFileHelper.getLogDir(), str);
                        if (file2.exists()) {
                            try {
                                // The file is deleted only when upload returns true; a false
                                // result leaves it on disk.
                                if (uploadClient.upload(file2, "1")) {
                                    FileUtils2.delete(file2);
                                }
                            } catch (Exception e) {
                                CoreUtils.logErrorTag("a", "uploadLocalLogFiles exception:", e.getMessage());
                                e.printStackTrace();
                            }
                        }
                    }
                    return;
                }
                return;
        }
    }
}
