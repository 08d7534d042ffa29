/*
 * Static helpers that build IoT protocol messages and push them through the shared
 * IotSocketManager connection. Login chooses between registration and login based on an auth code
 * stored per device, then installs a heartbeat packet on the connection's heartbeat state;
 * saveAuthCode writes under the same key prefix that login reads. Diagnose records can be saved as
 * JSON files in a cache directory, and loadCachedData later resends one of them. Every send goes
 * through sendMessage, which drops the message when the connection is missing or not connected.
 */
package app.iot;

import android.text.TextUtils;
import app.connection.HeartbeatSession;
import app.connection.HeartbeatState;

import prefs.PreferenceStore;
import files.FileUtils2;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import com.google.gson.Gson;

import java.io.File;

import iot.protocol.BaseIotBean;
import iot.protocol.DiagnoseRecordBean;
import iot.protocol.HeartbeatBean;
import iot.protocol.IotHead;
import iot.protocol.LoginBean;
import iot.protocol.RegisterRequestBean;

public final class IotSessionHelper {

    /**
     * Holds the last record loaded from the cache, tagged with its file path; each successful load
     * overwrites it.
     */
    public static DiagnoseRecordBean cachedData;

    public static void loadCachedData() {
        if (MainActivity.skipIotCacheUpload) return;

        File cacheDir = new File(StorageUtils.resolveDir(StorageUtils.getRootDir(), "cache_iot_diag_data"));
        // Only the first file returned is handled per call, and listFiles gives no order, so which
        // cached file goes first is not fixed. A missing directory yields null and nothing
        // happens.
        File[] files = cacheDir.listFiles((dir, name) -> name.endsWith(".txt"));
        if (files != null && files.length > 0) {
            File cacheFile = files[0];
            String text = FileUtils2.readText(cacheFile.getPath());
            try {
                DiagnoseRecordBean record = new Gson().fromJson(text, DiagnoseRecordBean.class);
                // The record is tagged with data type 1 and its file path before it is sent; the
                // file is not deleted here when parsing succeeds.
                record.setDataType(1);
                record.setCachePath(cacheFile.getPath());
                cachedData = record;
                sendMessage(record);
            } catch (Exception e) {
                FileUtils2.deleteFile(cacheFile.getPath());
            }
        }
    }

    public static void loginCurrentDevice() {
        loginDevice(IotSocketManager.getInstance().iotAddress);
    }

    /**
     * Without a stored auth code for this device a registration request is sent; with one, a login
     * request. Either send may be dropped when the connection is down, and the heartbeat setup
     * below still runs.
     */
    public static void loginDevice(String deviceId) {
        String authCode = PreferenceStore.of(GDApplication.appContext)
                .getString("share_device_authentication_code" + deviceId, "");
        if (TextUtils.isEmpty(authCode)) {
            sendMessage(RegisterRequestBean.getRegistSendBean(GDApplication.appContext, deviceId));
        } else {
            sendMessage(LoginBean.getLoginSendBean(deviceId, authCode));
        }

        HeartbeatBean newHeartbeatBean = HeartbeatBean.getPuseBean(deviceId);
        HeartbeatSession session = IotSocketManager.getInstance().socketConnection;
        if (session != null && session.getHeartbeatState() != null) {
            HeartbeatState hs = session.getHeartbeatState();
            // Install the pulse packet; the pulse is only started when none was set before
            if (hs.pulseSendable == null) {
                // Both branches replace the pulse packet under the state's lock. Only the
                // first-time branch calls pulse(), so repeated logins swap the packet without
                // starting the pulse again.
                synchronized (hs) {
                    if (newHeartbeatBean != null) {
                        hs.pulseSendable = newHeartbeatBean;
                    }
                }
                hs.pulse();
            } else {
                synchronized (hs) {
                    if (newHeartbeatBean != null) {
                        hs.pulseSendable = newHeartbeatBean;
                    }
                }
            }
        }
    }

    public static void saveCache(DiagnoseRecordBean data) {
        String json = new Gson().toJson(data);
        String deviceId = IotSocketManager.getInstance().iotAddress;
        // The file name is the record head's serial when present, otherwise the current device
        // address, followed by a second-resolution timestamp: <serial>_yyyyMMddHHmmss.txt.
        String serialNo = (data.getIotHead() == null || data.getIotHead().serialNo == null)
                ? deviceId : data.getIotHead().serialNo;

        String fileName = serialNo + "_" + AppUtils.formatTime(System.currentTimeMillis(), "yyyyMMddHHmmss") + ".txt";

        File cacheDir = new File(StorageUtils.resolveDir(StorageUtils.getRootDir(), "cache_iot_diag_data"));
        File cacheFile = new File(cacheDir, fileName);
        FileUtils2.writeText(json, cacheFile.getPath());
    }

    public static void saveAuthCode(String authCode) {
        String deviceId = IotSocketManager.getInstance().iotAddress;
        PreferenceStore.of(GDApplication.appContext)
                .putString("share_device_authentication_code" + deviceId, authCode);
    }

    public static void sendDeviceIdentify() {
        String deviceId = IotSocketManager.getInstance().iotAddress;
        BaseIotBean identifyBean = new BaseIotBean();
        IotHead head = new IotHead();
        // This sends command 0003 with the device address as serial and no body; MessageProcessor
        // treats an incoming 0003 as a cancel-register reply.
        head.command = "0003";
        head.serialNo = deviceId;
        identifyBean.setIotHead(head);
        sendMessage(identifyBean);
    }

    /**
     * Returns true once the message is handed to the connection, not when it is delivered. With no
     * connection, or when it is not connected, the message is dropped and false is returned.
     */
    public static boolean sendMessage(app.socket.OutgoingMessage msg) {
        IotSocketManager mgr = IotSocketManager.getInstance();
        boolean success = false;
        HeartbeatSession conn;
        if ((conn = mgr.socketConnection) != null && conn.isConnected()) {
            mgr.socketConnection.send(msg);
            success = true;
        }
        return success;
    }
}
