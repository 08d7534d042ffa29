/*
 * Drives a device upgrade as a small state machine spread across threads. startUpdate finds the
 * package zip and starts a FirmwareDownloadTask that is handed the handler. Handler message 37
 * runs OrderCheckTask, and its success message 35 sets phase 3 and starts UpdateMonitorTask. The
 * monitor ticks the progress bar and calls checkUpdateState, which reconnects to the device,
 * queries its version and posts 39 for success or 34 or 40 for failure. The phase (progress) and
 * the connection state (state) are shared by the UI handler and the worker threads through
 * synchronized accessors. A successful system update can chain an application update through
 * configureUpdate and startUpdate.
 */
package upgrade;

import ad.BroadcastSender;
import common.ConnectParams;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.TextHelper;
import android.os.ComposeModifierHelpers;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StorageUtils;

import app.model.software.DownloadSoftDto;

import app.dialog.BaseDialog;
import app.dialog.MessageDialog;

import com.renvenix.x431pro.utils.StringUtils;
import util.ThreadPool;

import app.wifi.WifiConnector;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.Properties;

import kr.FirmwareDownloadTask;

import app.deviceinfo.DeviceInfoManager;
import diagnose.DiagnoseManager;
import lc.VersionQuery;

import app.diagnose.ui.FirmwareFixFragment;

import bluetooth.BluetoothConnection;

import app.util2.CoreUtils;

import files.FileUtils2;

/**
 * Manages system and application upgrades of Smartbox devices.
 * This class handles:
 * - Sending the update package to the device
 * - Sending update commands to devices
 * - Monitoring update progress
 * - Recording version information after the update
 */

public final class SystemUpgradeManager
{
    /**
     * Device connection state observed during the update
     */
    public int state;
    
    /**
     * Current upgrade phase
     */
    public int progress;
    
    /**
     * Flag to stop update process
     */
    public boolean stopped;
    
    /**
     * Type of update to perform (0 system, 1 application)
     */
    public int updateType;
    
    /**
     * Device serial number
     */
    public String serialNo;
    
    /**
     * Activity context for UI operations
     */
    public Activity activity;
    
    /**
     * Application context
     */
    public Activity context;
    
    /**
     * UI callback for progress updates
     */
    public AndroidCanvas uiCallback;
    
    /**
     * Bluetooth/WiFi connection to device
     */
    public BluetoothConnection connection;
    
    /**
     * Enables dialogs, delayed sending and the chained application update
     */
    public boolean retryEnabled;
    
    /**
     * Information about available version
     */
    public VersionQuery.VersionResult versionInfo;
    
    public static final int DEFAULT_CODE;
    
    /**
     * Timeout for update operation in seconds
     */
    public int updateTimeoutMs = 300;
    
    /**
     * Handles upgrade messages on the UI thread
     */
    @SuppressLint({"HandlerLeak"})
    public final Handler handler = new Handler()
    {
        // Built with the no-argument Handler constructor, so messages are handled on the thread
        // that created the manager, and worker threads reach the UI by posting here. Codes 36, 38,
        // 34 and 40 break out to the shared tail; the others return.
        @Override
        public final void handleMessage(Message paramAnonymousMessage)
        {
            AndroidCanvas callback;
            Context context;
            int resId;
            switch (paramAnonymousMessage.what)
            {
                // The order was accepted. Phase 3 is what keeps UpdateMonitorTask looping, so it
                // is set before the monitor is started.
                case 35:
                    setProgress(3);
                    ThreadPool.getExecutor(FirmwareFixFragment.class.getSimpleName()).execute(new UpdateMonitorTask(SystemUpgradeManager.this));
                    return;
                // The order reply was missing, empty or had a non-zero first byte.
                case 36:
                    callback = uiCallback;
                    if (callback == null)
                        return;
                    context = SystemUpgradeManager.this.context;
                    resId = R.string.system_upgrade_send_order_failed;
                    break;
                // OrderCheckTask runs on a pool thread because sendRequest returns the reply
                // synchronously.
                case 37:
                    ThreadPool.getExecutor(FirmwareFixFragment.class.getSimpleName()).execute(new OrderCheckTask(SystemUpgradeManager.this));
                    return;
                case 38:
                    callback = uiCallback;
                    if (callback == null)
                        return;
                    context = SystemUpgradeManager.this.context;
                    resId = R.string.system_upgrade_send_file_failed;
                    break;
                case 39:
                {
                    // Success, posted by checkUpdateState after it has stored versionInfo. Setting
                    // phase 1 ends UpdateMonitorTask at its next check.
                    setProgress(1);
                    if (uiCallback == null)
                        return;
                    ((FirmwareFixFragment.ProgressCallback)uiCallback).updateProgress(100);
                    String callbackMsg = SystemUpgradeManager.this.context.getString(R.string.system_file_fix_succ);
                    ((FirmwareFixFragment.ProgressCallback)uiCallback).showMessage(callbackMsg);
                    FirmwareFixFragment.ProgressCallback fixCallback = (FirmwareFixFragment.ProgressCallback)uiCallback;
                    SystemUpgradeManager upgradeManager = fixCallback.fragment.upgradeManager;
                    String version;

                    // System update: record the queried system and app versions for this serial,
                    // then compare the app version found in the local application package with the
                    // app version the device reported.
                    if (upgradeManager.updateType == 0) {
                        VersionQuery.VersionResult versionInfo = upgradeManager.versionInfo;
                        if (versionInfo != null) {
                            String version1 = normalizeVersion(versionInfo.systemVersion);
                            DeviceInfoManager.getInstance(StorageUtils.getStoragePath()).setSystemVersion(fixCallback.fragment.serialNo, version1);
                            String version2 = normalizeVersion(versionInfo.appVersion);
                            DeviceInfoManager.getInstance(StorageUtils.getStoragePath()).setAppVersion(fixCallback.fragment.serialNo, version2);
                            //读取设备版本号
                            version = readDeviceVersion(fixCallback.fragment.mContext, fixCallback.fragment.serialNo, 1);
                            // When chaining is allowed and the package's app is newer, switch to
                            // an application update and start it. Returning here leaves
                            // updateFixState(true) to the chained update's own success message.
                            if (fixCallback.fragment.upgradeManager.retryEnabled && isDownloadNeeded(version, version2)) {
                                fixCallback.fragment.upgradeManager.configureUpdate(1, fixCallback.fragment.serialNo);
                                // retryEnabled is true on this path, so startUpdate posts the
                                // download through DownloadStartTask eight seconds later.
                                fixCallback.fragment.upgradeManager.startUpdate(fixCallback.fragment.serialNo, DiagnoseManager.getInstance().connection);
                                return;
                            }
                        }
                    } else if (upgradeManager.updateType == 1) {
                        VersionQuery.VersionResult versionInfo = upgradeManager.versionInfo;
                        if (versionInfo != null) {
                            String version3 = normalizeVersion(versionInfo.systemVersion);
                            DeviceInfoManager.getInstance(StorageUtils.getStoragePath()).setSystemVersion(fixCallback.fragment.serialNo, version3);
                            String version4 = normalizeVersion(versionInfo.appVersion);
                            DeviceInfoManager.getInstance(StorageUtils.getStoragePath()).setAppVersion(fixCallback.fragment.serialNo, version4);
                        } else {
                            String serial = fixCallback.fragment.serialNo;
                            DeviceInfoManager.getInstance(StorageUtils.getStoragePath()).setAppVersion(serial, readDeviceVersion(fixCallback.fragment.mContext, serial, 1));
                        }
                    }
                    fixCallback.fragment.updateFixState(true);
                    return;
                }
                case 34:
                case 40:
                    // Failure from a version query that failed twice (34) or from the monitor
                    // timeout (40). The bar is filled to 100 before the failure text is shown.
                    setProgress(1);
                    if (uiCallback == null)
                        return;
                    ((FirmwareFixFragment.ProgressCallback)uiCallback).updateProgress(100);
                    callback = uiCallback;
                    context = SystemUpgradeManager.this.context;
                    resId = R.string.system_upgrade_fail;
                    break;
                case 41:
                case 42:
                    if (uiCallback != null) {
                        // The percentage arrives boxed in obj.
                        int value = (Integer) paramAnonymousMessage.obj;
                        ((FirmwareFixFragment.ProgressCallback)uiCallback).updateProgress(value);
                    }
                    return;
                default:
                    return;
            }
            // Shared tail for 36, 38, 34 and 40: show the chosen string, then tell the UI that the
            // attempt has ended.
            String callbackMsg = context.getString(resId);
            ((FirmwareFixFragment.ProgressCallback)callback).showMessage(callbackMsg);
            ((FirmwareFixFragment.ProgressCallback)uiCallback).onFinished();
        }
    };

    static
    {
        DEFAULT_CODE = 0;
    }

    /**
     * Creates a new SystemUpgradeManager instance.
     * 
     * @param activity The activity for UI operations
     * @param paramCallback The UI callback for progress updates
     */
    public SystemUpgradeManager(Activity activity, AndroidCanvas paramCallback)
    {
        // activity and context hold the same Activity. context supplies strings and, through its
        // parent, the screen that the no-software dialog opens.
        this.activity = activity;
        context = activity;
        this.uiCallback = paramCallback;
        this.retryEnabled = true;
        this.stopped = false;
        this.updateType = 0;
        this.versionInfo = null;
        // State 1 is the idle value that checkUpdateState needs before it starts a reconnect. The
        // connect tasks set 2, and a state of 3 or 4 ends its wait, after which it is reset to 1.
        this.state = 1;
    }

    /**
     * Watches the device while it restarts after an update, then queries its version.
     *
     * @param manager The upgrade manager
     * @param counter The progress counter of the running monitor
     */
    public static void checkUpdateState(SystemUpgradeManager manager, ProgressCounter counter)
    {
        int type = manager.updateType;
        check:
        {
            // Update types other than 0 and 1, and any state other than 1, skip the reconnect and
            // go straight to the version query.
            if (type == 0 || type == 1)
            {
                if (CoreUtils.debugEnabled)
                    CoreUtils.log("g", "checkUpdateState getDeviceConnectStateAfterSmartbox30Updated()=" + ComposeModifierHelpers.connectionStateName(manager.getState()));
                if (manager.getState() == 1)
                {
                    // In link mode 1 without dual Wi-Fi, the phone first joins the device's WPA2
                    // network and the fix resumes after 3 s. Otherwise it resumes at once. Both
                    // tasks run on the handler's thread.
                    if (DiagnoseManager.getInstance().getLinkMode(true, manager.activity, null) == 1
                            && !BroadcastSender.isSupportDualWiFi(manager.activity)
                            && !BroadcastSender.isDualWiFiEnabled(manager.activity))
                    {
                        if (CoreUtils.debugEnabled)
                            CoreUtils.log("g", "checkUpdateState DeviceFactoryManager.LINK_MODE_WIFI isSupportDualWiFi false connectWPA2Network CurrentSerialNo=" + manager.serialNo);
                        WifiConnector.getInstance(manager.activity).connectWpa2Network(manager.serialNo);
                        manager.handler.postDelayed(new DelayedWifiConnectTask(manager), 3000L);
                    }
                    else
                    {
                        manager.handler.post(new WifiConnectTask(manager));
                    }
                    // Waits one tick at a time for the reconnect. Each tick advances the shared
                    // counter and reports progress, capped at 98 only in the message. State 3
                    // leads to the version query below; state 4 returns without one.
                    do
                    {
                        try
                        {
                            Thread.sleep(counter.timeDiffMillis);
                            // A stop request returns without resetting the state.
                            if (manager.isStopped())
                                return;
                            int progress = counter.progress + counter.step;
                            counter.progress = progress;
                            if (progress >= 98)
                                progress = 98;
                            Handler handler = manager.handler;
                            handler.sendMessage(handler.obtainMessage(42, Integer.valueOf(progress)));
                            counter.elapsed += counter.timeDiff;
                        }
                        catch (InterruptedException e)
                        {
                            // An interrupt skips only the rest of this tick, and the state is
                            // still checked.
                            e.printStackTrace();
                        }
                        if (manager.getState() == 3)
                        {
                            manager.setState(1);
                            break check;
                        }
                    }
                    while (manager.getState() != 4);
                    manager.setState(1);
                    return;
                }
            }
        }
        // Wall-clock time around the query is measured so that the counter can catch up below.
        long start = TextHelper.currentTimeMillis();
        VersionQuery.VersionResult result = VersionQuery.query(3, 2000);
        // A null result or an empty system version gets one retry. The second time, message 34
        // reports failure and the monitor stops at its next check.
        if (result == null)
        {
            // the first failed query is retried by the monitor
            if (counter.retried == 0)
            {
                counter.retried = 1;
                return;
            }
            manager.handler.sendEmptyMessage(34);
        }
        else if (!TextUtils.isEmpty(result.systemVersion))
        {
            // versionInfo is stored before message 39 so the handler can read it there.
            manager.versionInfo = result;
            manager.setProgress(1);
            manager.handler.sendEmptyMessage(39);
        }
        else
        {
            if (counter.retried == 0)
            {
                counter.retried = 1;
                return;
            }
            manager.handler.sendEmptyMessage(34);
        }
        // account for the ticks spent in the version query
        int ticks = (int) ((new Date().getTime() - start) / counter.timeDiffMillis);
        // This runs only after 34 or 39 was sent. Example: with 9000 ms ticks, a 20000 ms query
        // counts as 2 whole ticks, adding 2*step to progress and 2*timeDiff to elapsed.
        counter.progress = counter.step * ticks + counter.progress;
        counter.elapsed = ticks * counter.timeDiff + counter.elapsed;
    }

    /**
     * Configures the update parameters based on update type and device model.
     * Sets appropriate timeout values for different device types.
     * 
     * @param paramInt Type of update (0 system, 1 application)
     * @param serialNo Device serial number
     */
    public final void configureUpdate(int paramInt, String serialNo)
    {
        // Timeouts are seconds, because ProgressCounter multiplies the tick by 1000. Application
        // updates always get 90, and any other type keeps the previous timeout. startUpdate and
        // UpdateMonitorTask both read the values set here.
        this.updateType = paramInt;
        if (updateType == 0)
        {
            if (BroadcastSender.isSmartbox30(activity, serialNo))
            {
                // Smartlink C devices have a shorter timeout
                updateTimeoutMs = BroadcastSender.isSmartlinkC(activity, serialNo) ? 120 : 900;
            }
            else
                updateTimeoutMs = 300;
        }
        else if (updateType == 1)
        {
            if (BroadcastSender.isSmartbox30(activity, serialNo))
                BroadcastSender.isSmartlinkC(activity, serialNo);
            updateTimeoutMs = 90;
        }
    }

    /**
     * Retrieves the file path for system update files.
     * Handles different paths for Smartbox 3.0 and other devices.
     * 
     * @param context Application context
     * @param serialno Device serial number
     * @param filename Name of file to update
     * @param renteBexID Software package ID (optional)
     * @return Full path to the update file
     */
    public static String getSystemUpdatePath(Context context, String serialno, String filename, String renteBexID)
    {
    	// With no package ID, Smartlink C devices fall back to a fixed system package ID, which
    	// picks the folder suffix below.
    	if(TextUtils.isEmpty(renteBexID) && BroadcastSender.isSmartlinkC(context, serialno)){
    		renteBexID = "SmartLink_C_V4_System_EN";
    	}
        String pathfile = "";
        String path = StorageUtils.getDeviceDir(context, serialno);

        // A trailing double slash is cut to one before system/ is appended.
        if (!StringUtils.isEmpty(path) && path.endsWith("//"))
            path = path.substring(0, -1 + path.length());
        path = path + "system/";
        // When isSmartbox30 is true, the folder name comes from the package ID's system suffix;
        // otherwise a fixed folder is used.
        if (BroadcastSender.isSmartbox30(context, serialno))
        {
            path = path + NetworkUtils.getSystemSuffix(renteBexID) + "/update/";
            pathfile = path + filename;
        }
        else
        {
            path = path + "Smartbox3_System_Update_File/update/";
            pathfile = path + filename;
        }
        // Doubled slashes left by the joins are collapsed, e.g. a/system//update/x becomes
        // a/system/update/x. The result always contains system/, so it is never empty.
        pathfile = pathfile.replaceAll("//", "/");
        if (CoreUtils.debugEnabled)
            CoreUtils.log("g", "filepath=" + pathfile);
        return pathfile;
    }

    /**
     * Retrieves the file path for application update files.
     * Handles different paths for Smartbox 3.0 and other devices.
     * 
     * @param context Application context
     * @param serialno Device serial number
     * @param filename Name of file to update
     * @param renteBexID Software package ID (optional)
     * @return Full path to the update file
     */
    public static String getApplicationUpdatePath(Context context, String serialno, String filename, String renteBexID)
    {
    	// Same layout as getSystemUpdatePath, but with the application fallback ID, the
    	// application suffix and the software folder.
    	if(TextUtils.isEmpty(renteBexID) && BroadcastSender.isSmartlinkC(context, serialno)){
    		renteBexID = "SmartLink_C_V4_APP_EN";
    	}
        String path = StorageUtils.getDeviceDir(context, serialno);

        if (!StringUtils.isEmpty(path) && path.endsWith("//"))
            path = path.substring(0, -1 + path.length());
        path = path + "system/";
        if (BroadcastSender.isSmartbox30(context, serialno))
            path = path + NetworkUtils.getAppSuffix(renteBexID) + "/update/";
        else
            path = path + "Smartbox3_Software_Update_File/update/";
        String filepath = path + filename;
        filepath = filepath.replaceAll("//", "/");
        if (CoreUtils.debugEnabled)
            CoreUtils.log("g", "filepath=" + filepath);
        return filepath;
    }

    /**
     * Reads version information from the system.ini of the update package.
     * Supports both system (type=0) and application (type=1) versions.
     * 
     * @param context Application context
     * @param serialno Device serial number
     * @param type Version type (0 for system, 1 for application)
     * @return Version string or null if file not found
     */
    public static String readDeviceVersion(Context context, String serialno, int type)
    {

        String pathfile = "";

        // Reads system.ini from the local update package folder for this serial: the system folder
        // for type 0, the application folder for type 1. Any other type leaves the path empty,
        // which is not a file, so null is returned.
        if (type == 0)
        {
            pathfile = getSystemUpdatePath(context, serialno, "system.ini", null);
            if (CoreUtils.debugEnabled)
                CoreUtils.log("g", "getSmartbox30SystemVersionPath  currentSerialNo =" + serialno + " Smartbox30SystemVersionPath= " + pathfile);
        }
        else if (type == 1)
        {
            pathfile = getApplicationUpdatePath(context, serialno, "system.ini", null);
            if (CoreUtils.debugEnabled)
                CoreUtils.log("g", "getSmartbox30ApplicationVersionPath  currentSerialNo =" + serialno + " Smartbox30SystemVersionPath= " + pathfile);
        }
      
        FileInputStream fis = null;
        File file = new File(pathfile);
       
        if (!file.isFile()) return null;

       
        try {
            fis = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        Properties prop = new Properties();
        try {
            prop.load(fis);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        String AppversionString = "";
        // Keys are tried in this order, and Properties keys are case-sensitive, so both Smartlink
        // spellings are checked. Example: Version=1.02 returns V1.02.
        if (prop.get("Version") != null) {
            AppversionString = prop.get("Version").toString();
        } else if (prop.get("Smartlinkc_Version") != null) {
            AppversionString = prop.get("Smartlinkc_Version").toString();
        } else if (prop.get("SmartlinkC_Version") != null) {
            AppversionString = prop.get("SmartlinkC_Version").toString();
        } else {// return null when system.ini contains neither Version, Smartlinkc_Version nor SmartlinkC_Version
            return null;
        }
        AppversionString = normalizeVersion(AppversionString);
        return AppversionString;

    }

    /**
     * Gets the device connection state in a thread-safe manner.
     * 
     * @return Current device connection state
     */
    public final synchronized int getState()
    {
        // The UI handler, the monitor thread and the connect tasks all read and write state and
        // progress, so these accessors are synchronized.
        return this.state;
    }

    /**
     * Gets the current upgrade phase in a thread-safe manner.
     * 
     * @return Current upgrade phase
     */
    public final synchronized int getProgress()
    {
        // Phase values used here: 1 for idle or finished, 2 once the package is found and sending
        // starts, 3 while the device installs. UpdateMonitorTask keeps ticking only in phase 3.
        return this.progress;
    }

    /**
     * Checks if the update has been stopped.
     * 
     * @return true if update has been stopped, false otherwise
     */
    public final synchronized boolean isStopped()
    {
        // Logs on every call when debugging is on, and the monitor calls this several times per
        // tick.
        if (CoreUtils.debugEnabled)
            CoreUtils.log("g", "isStopUpdate:" + this.stopped);
        return this.stopped;
    }

    /**
     * Sets the device connection state in a thread-safe manner.
     * 
     * @param state New state to set
     */
    public final synchronized void setState(int state)
    {
        this.state = state;
    }

    /**
     * Sets the current upgrade phase in a thread-safe manner.
     * 
     * @param progress New upgrade phase
     */
    public final synchronized void setProgress(int progress)
    {
        this.progress = progress;
    }

    /**
     * Starts the update process by sending the required file.
     * Determines which file to send based on update type and device model.
     * 
     * @param currentSerialNo Current device serial number
     * @param bluetoothConnection Device connection for sending commands
     * @return true if sending started or was scheduled, false otherwise
     */
    public final boolean startUpdate(String currentSerialNo, BluetoothConnection bluetoothConnection)
    {
        // Resets the phase and the bar, and stores the serial and connection that OrderCheckTask,
        // UpdateMonitorTask and checkUpdateState use later.
        setProgress(1);
        ((FirmwareFixFragment.ProgressCallback)uiCallback).updateProgress(0);
        serialNo = currentSerialNo;
        connection = bluetoothConnection;
        String filePath;
        if (updateType == 0)
        {
        	//smartbox30 all in one
        	filePath = getSystemUpdatePath(activity, currentSerialNo, "system.zip", null);
            if (CoreUtils.debugEnabled)
                CoreUtils.log("g", "getSmartbox30SystemVersionPath  currentSerialNo =" + currentSerialNo + " smartbox30SystemZipFilePath= " + filePath);
           
            // An empty path or a missing zip returns false. The no-software dialog appears only
            // when retryEnabled is set.
            if (StringUtils.isEmpty(filePath))
            {
                if (retryEnabled)
                	showNoSoftwareDialog();
            } 
            else if (!StringUtils.isEmpty(filePath) && !ComposeModifierHelpers.fileExists(filePath))
            {
                if (retryEnabled)
                	showNoSoftwareDialog();
            }
            else
            {
                // Phase 2 is set before sending starts, and a system update starts the download at
                // once.
                setProgress(2);
                startDownload(filePath);
                return true;
            }
           
        }
        else if (updateType == 1)
        {
        	//smartbox30 separate
        	filePath = getApplicationUpdatePath(activity, currentSerialNo, "system.zip", null);
            if (CoreUtils.debugEnabled)
                CoreUtils.log("g", "getSmartbox30ApplicationVersionPath  currentSerialNo =" + currentSerialNo + " smartbox30SystemZipFilePath= " + filePath);
            if (StringUtils.isEmpty(filePath))
            {
                if (retryEnabled)
                	showNoSoftwareDialog();
            }
            else if (!StringUtils.isEmpty(filePath) && !ComposeModifierHelpers.fileExists(filePath))
            {
                if (retryEnabled)
                	showNoSoftwareDialog();
            }
            else
            {
                setProgress(2);

                // With retryEnabled, the application download is posted eight seconds later;
                // either way the method returns true.
                if (retryEnabled) {
                    handler.postDelayed(new DownloadStartTask(this, filePath), 8000L);
                    return true;
                }
                else {
                    startDownload(filePath);
                    return true;
                }
            }
        }
       
        // Reached when the package is missing or when updateType is neither 0 nor 1.
        return false;
    }
    
    /**
     * Confirming opens UpgradeActivity through the parent MainActivity; if context has no parent,
     * nothing is opened.
     */
    public final void showNoSoftwareDialog() {
    	BaseDialog dialog = new MessageDialog(activity, R.string.text_attentions, R.string.scp_upgrade_no_software);
    	dialog.setStyle(2);
		dialog.setPositiveButton(R.string.btn_confirm, true, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (context.getParent() != null){
					((MainActivity)context.getParent()).openActivity(UpgradeActivity.class, null);
				}
				
			}
		});
		dialog.setNegativeButton(R.string.btn_canlce, true, null);
		dialog.show();
	}


    public final void startDownload(String filePath)
    {
    	DiagnoseManager diagnoseManager = DiagnoseManager.getInstance();
    	ConnectParams connectParams = diagnoseManager.connectParams;
    	// Uses the Wi-Fi connection address when Wi-Fi mode is on and connect parameters exist,
    	// and a fixed default address otherwise.
    	String connectAddress = diagnoseManager.wifiMode && connectParams != null ? connectParams.address : "192.168.100.1";
    	
    	FirmwareDownloadTask task = new FirmwareDownloadTask(connectAddress, filePath, handler);
    	// The task runs on AsyncTask's thread pool, so the caller, often the UI thread, is not
    	// blocked.
    	task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }
    
    
    public static String normalizeVersion(String version)
    {
        // null and empty are returned unchanged. Otherwise a V is added when missing and the whole
        // string is uppercased, e.g. 1.2a becomes V1.2A and v3.0 becomes V3.0.
        if (version == null) return version;
        if (version.isEmpty()) return version;
        if (version.charAt(0) != 'V' && version.charAt(0) != 'v')
            version = "V" + version;
        return version.toUpperCase();
    }
    /**
     * 根据当前串号和软件包id，校验升级包的合法性
     *
     * @param renteBexID
     * @return boolean
     */
    public static boolean verifyPackageMd5(Context context, String serialno, DownloadSoftDto soft, String renteBexID) {
        // Paths are built from soft.serialNo; the serialno argument appears only in the log.
        String renteBexID2 = renteBexID;
        CoreUtils.logDebug("yhx", "md5CheckResult enter,currentSerialNo=" + serialno + ",renteBexID=" + renteBexID2);
        boolean md5CheckResult = false;
        String appcodePath="";
        String systemPath="";
        // Application packages (by ID or softType 9) use appcode in the application folder, and
        // system packages (by ID or softType 10) use systemcode in the system folder. Anything
        // else leaves both paths empty and returns false.
        if (NetworkUtils.isAppModel(renteBexID2) || "9".equals(soft.softType)) {
             appcodePath = getApplicationUpdatePath(context, soft.serialNo, "appcode", renteBexID2);
             systemPath = getApplicationUpdatePath(context, soft.serialNo, "system.zip", renteBexID2);
        } else if (NetworkUtils.isSystemModel(renteBexID2) || "10".equals(soft.softType)) {
             appcodePath = getSystemUpdatePath(context, soft.serialNo, "systemcode", renteBexID2);
             systemPath = getSystemUpdatePath(context, soft.serialNo, "system.zip", renteBexID2);
        }
        if (TextUtils.isEmpty(appcodePath) || TextUtils.isEmpty(systemPath)) {
            md5CheckResult = false;
        } else {
            String desc = FileUtils2.readMd5(appcodePath);
            CoreUtils.logDebug("yhx", "appcodePath=" + appcodePath + ",appcodeStr=" + desc);
            // The first 32 characters of the code file are the expected MD5, compared ignoring
            // case with the MD5 computed over system.zip. Shorter text, an empty digest or an
            // exception leaves the result false.
            if (!TextUtils.isEmpty(desc) && desc.length() >= 32) {
                String strMd5 = desc.substring(0, 32);
                if (!TextUtils.isEmpty(strMd5)) {
                    CoreUtils.logDebug("yhx", "systemZipPath=" + systemPath + ",strMd5=" + strMd5);
                    try {
                        String computeMd5 = NetworkUtils.computeFileMd5(systemPath);
                        CoreUtils.logDebug("yhx", "computeMd5=" + computeMd5 + ",strMd5=" + strMd5);
                        if (TextUtils.isEmpty(computeMd5) || !strMd5.equalsIgnoreCase(computeMd5)) {
                            md5CheckResult = false;
                        } else {
                            md5CheckResult = true;
                        }
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
        return md5CheckResult;
    }

    /**
     * true means download version is new , false is not.
     */
    public static boolean isDownloadNeeded(String downloadApplicationVersion, String deviceApplicationVersion) {
        boolean isNeed = isVersionNewer(downloadApplicationVersion, deviceApplicationVersion);
        if (CoreUtils.debugEnabled) {
            CoreUtils.log("g", "downloadApplicationVersion=" + downloadApplicationVersion + " deviceApplicationVersion=" + deviceApplicationVersion + " isNeed=" + isNeed);
        }
        return isNeed;
    }


    public static boolean isVersionNewer(String var, String currentApplicationVersionS) {
        boolean flag = false;
        // If either version is null or empty the result is false; otherwise
        // StringUtils.isVersionNewer decides.
        if (!TextUtils.isEmpty(var) && !TextUtils
                .isEmpty(currentApplicationVersionS) && StringUtils.isVersionNewer(var, currentApplicationVersionS)) {
            flag = true;
        }
        return flag;
    }

    /**
     * Simulated progress of a running update, advanced once per tick.
     */
    public final class ProgressCounter
    {
        /**
         * Percentage advanced by step each tick; UpdateMonitorTask caps the stored value.
         */
        public int progress = 0;
        /**
         * Seconds counted so far, compared with timeout.
         */
        public int elapsed = 0;
        public int step = 1;
        public int timeDiff = 6;
        /**
         * Tick length in milliseconds; it stays 0 until configureStep runs.
         */
        public int timeDiffMillis = 0;
        public int timeout;
        /**
         * Set to 1 by the first failed version query, so the second failure sends message 34.
         */
        public int retried;

        public ProgressCounter(int timeout)
        {
            this.timeout = timeout;
            retried = 0;
        }

        public final void configureStep(int step)
        {
            this.step = step;
            // The tick is sized so progress reaches 100 just as elapsed reaches timeout: timeDiff
            // = timeout*step/100 seconds. Example: timeout 900 with step 1 gives 9 s ticks and 100
            // ticks; timeout 120 with step 5 gives 6 s ticks and 20 ticks. Integer division drops
            // fractions.
            timeDiffMillis = (timeDiff = timeout * step / 100) * 1000;
        }
    }

}
