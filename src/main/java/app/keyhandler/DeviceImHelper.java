/*
 * Static helpers for a diagnostic device app: shell writes and reads against sysfs nodes for power
 * control and OBD voltage, recursive file deletion, JSON building and lookup, IM login, relogin
 * and logout, and diagnose-status reporting to a WiFi controller. State is kept in public static
 * fields shared by all callers. The voltage-probe caches fill on first use, and imLoggedIn is set
 * by the login methods and cleared by logout. sendDiagnoseStatus reads requestId, diagManager and
 * diagnoseActive, so these must be set before it is called. loginIm stores the login content under
 * IM_LOGIN_INFO so that reloginIm can replay it later.
 */
package app.keyhandler;

import app.config.Config;
import app.diagnostic.DiagnosticLog;
import app.http.AppState;
import logging.DebugLog;
import app.net.WifiDiagController;
import prefs.PreferenceStore;
import app.shared.AppContext;
import app.shared.SharedLists;
import user.UserInfo;
import app.util2.CoreUtils;
import app.wifi.DiagnoseStatusTask;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;


import chat.db.MessageInfo;
import chat.message.MessageDownloader;
import chat.message.PrefsHelper;

import com.renvenix.im.db.MessageDatabase;
import com.renvenix.im.db.MessageInfoDao;
import com.renvenix.im.service.GoloMessageService;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.WebConfig;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import message.service.GoloService;
import message.xmpp.XConnection;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceImHelper {
    /**
     * When true, sendDiagnoseStatus forwards only statuses 3 and 5, and sends both as 5.
     */
    public static boolean diagnoseActive;
    public static boolean flagUnused;
    /**
     * Controller whose thread pool runs DiagnoseStatusTask; it must be non-null whenever requestId
     * is usable, or sendDiagnoseStatus throws.
     */
    public static WifiDiagController diagManager;
    public static boolean imLoggedIn;
    /**
     * Last status given to sendDiagnoseStatus with a usable requestId, stored even when that
     * status is then dropped.
     */
    public static int diagStatus;
    /**
     * An empty or null value, or the text "null" in any case, makes sendDiagnoseStatus do nothing.
     */
    public static String requestId;
    /**
     * Cache pair for isBskVoltageAvailable: the file check runs once, and after that
     * boardVoltageFlag is returned.
     */
    public static boolean boardVoltageChecked;
    public static boolean boardVoltageFlag;
    /**
     * Cache pair for isVoltageHigh's check of the voltage_detect node, filled on its first call.
     */
    public static boolean voltageChecked;
    public static boolean voltageSensorPresent;

    /**
     * Finds the first "CSeq" header, with spaces allowed around the colon, and returns its digits;
     * flag 2 is Pattern.CASE_INSENSITIVE, so "cseq : 42" gives 42. Returns -1 when no header
     * matches, and a digit run too long for an int makes parseInt throw.
     */
    public int parseCSeq(String message) {
        Matcher matcher = Pattern.compile("CSeq\\s*:\\s*(\\d+)", 2).matcher(message);
        if (matcher.find()) {
            String cSeq = matcher.group(1);
            return cSeq != null ? Integer.parseInt(cSeq) : -1;
        } else {
            Log.e("CommandParser", "cSeq not found");
            return -1;
        }
    }

    /**
     * Sets the custom_eint_ctrl sysfs node through a child shell, writing the inverse of state:
     * state 0 writes 1 and any other value writes 0. Errors are printed and the process is
     * destroyed, so nothing is thrown to the caller.
     */
    public static void setPowerEint(int state) {
        if (DebugLog.enabled) {
            DebugLog.log("c", "<power stam32............................start>");
        }
        Process process = null;

        try {
            String operationCommand = "sh";

            String line;
            process = Runtime.getRuntime().exec(operationCommand);
            DataOutputStream outputStream = new DataOutputStream(process.getOutputStream());

            operationCommand = "/system/bin/echo " + (state == 0 ? 1 : 0) + " > /sys/devices/platform/custom_eint_ctrl/eint_ctrl\n";
            outputStream.writeBytes(operationCommand);
            outputStream.writeBytes("\n");
            // "exit" ends the shell after the echo; without it waitFor below would keep waiting
            // while the shell reads for more input.
            outputStream.writeBytes("exit\n");
            outputStream.flush();
            outputStream.close();
            if (DebugLog.enabled) {
                DebugLog.log("c", "operationCommand= " + operationCommand);
                // Shell output and errors are read and logged only when debug logging is on.
                try {

                    BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
                    while ((line = in.readLine()) != null) {
                        DebugLog.log("c", "power stam32 Result: " + line);
                    }
                    in.close();

                    //读取Error
                    BufferedReader err = new BufferedReader(new InputStreamReader(process.getErrorStream(), "UTF-8"));
                    while ((line = err.readLine()) != null) {
                        DebugLog.log("c", "power stam32 Result Error: " + line);
                    }
                    err.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Runs on both debug and normal paths. The process is destroyed once it has exited.
            process.waitFor();
            process.destroy();

            if (DebugLog.enabled) {
                DebugLog.log("c", "<power stam32............................end>");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (process != null) {
                try {
                    process.destroy();
                } catch (Exception destroyError) {
                    destroyError.printStackTrace();
                }
            }
        }
    }

    /**
     * Looks for the bsk OBD voltage node only once; later calls return the cached answer even if
     * the file appears or disappears.
     */
    public static boolean isBskVoltageAvailable() {
        if (!boardVoltageChecked) {
            boardVoltageFlag = android.os.ComposeModifierHelpers.fileExists("/sys/devices/platform/soc/soc:bsk_misc/bsk_obd_voltage");
            boardVoltageChecked = true;
        }

        return boardVoltageFlag;
    }

    /**
     * Empties a directory through deleteRecursively, then deletes the path itself. For a plain
     * file the first step returns false and delete removes the file. Exceptions are printed, not
     * thrown.
     */
    public static void deleteFileOrDir(String path) {
        try {
            deleteRecursively(path);
            File pathFile = new File(path.toString());
            pathFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes everything under path and returns true only when at least one subdirectory was
     * found. A missing path or a plain file returns false, and so does a directory of files only:
     * with two .txt files inside, both are deleted and the result is still false.
     */
    public static boolean deleteRecursively(String path) {
        boolean deletedDir = false;
        File parentFile = new File(path);
        if (!parentFile.exists()) {
            return false;
        } else if (!parentFile.isDirectory()) {
            return false;
        } else {
            String childPath;
            String[] list = parentFile.list();

            for (int i = 0; i < list.length; ++i) {
                File child;
                // Avoids a doubled separator when path already ends with one.
                if (path.endsWith(File.separator)) {
                    childPath = path + list[i];
                    child = new File(childPath);
                } else {
                    childPath = path + File.separator + list[i];
                    child = new File(childPath);
                }

                if (child.isFile()) {
                    child.delete();
                }

                // A subdirectory is emptied recursively, and deleteFileOrDir then removes the
                // emptied directory itself.
                if (child.isDirectory()) {
                    childPath = path + "/" + list[i];
                    deleteRecursively(childPath);
                    childPath = path + "/" + list[i];
                    deleteFileOrDir(childPath);
                    deletedDir = true;
                }
            }
            return deletedDir;

        }
    }

    /**
     * Builds the ecu_download folder under the storage base path for the saved serialNo and
     * creates it if needed. A null or empty fileName returns the folder; any other name returns
     * folder/fileName.
     */
    public static String getEcuDownloadPath(Context context, String fileName) {
        String dirPath = StorageUtils.getBasePath(context, PreferenceStore.getInstance(context).getString("serialNo")) + "/ecu_download";
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (TextUtils.isEmpty(fileName)) {
            return dirPath;
        }
        return dirPath + "/" + fileName;
    }

    /**
     * Saves the login content in AppState and in preferences under IM_LOGIN_INFO, then starts the
     * message service with action_login and sets imLoggedIn. A failure in that block is only
     * logged, and the database step below still runs.
     */
    public static void loginIm(Context context, String loginContent) {
        try {
            AppContext.serverUrl = WebConfig.getServerUrl();
            UserInfo userInfo = PreferenceStore.getInstance(context).getService(UserInfo.class);
            String userId = userInfo.getUser_id();
            userInfo.getToken();
            AppContext.userId = userId;
            AppState.saveLoginContent(loginContent);
            PreferenceStore appPrefs = PreferenceStore.getInstance(context.getApplicationContext());
            appPrefs.putString("IM_LOGIN_INFO", loginContent);
            Config.serviceClass = "com.renvenix.im.service.GoloMessageService";
            Intent intent = new Intent(context, GoloMessageService.class);
            intent.setAction("action_login");
            context.startService(intent);
            imLoggedIn = true;
            DiagnosticLog.getInstance().log("-------Login IM New:" + userInfo.getUser_id() + "-------");
        } catch (Exception e) {
            e.printStackTrace();
            DiagnosticLog.getInstance().log("Login IM A Error:" + e.getMessage());
        }
        // Makes sure a message row with the fixed user id 666666 exists. If the query finds none,
        // it inserts an empty entry with time 0 and a name taken from a string resource; limit(1)
        // keeps the check to one row. Database errors are logged and swallowed.
        MessageDatabase database = MessageDatabase.getInstance(context.getApplicationContext());
        Objects.requireNonNull(database);

        try {
            QueryBuilder<MessageInfo> builder = database.daoSession.messageInfoDao.queryBuilder();
            builder.where(MessageInfoDao.Properties.User_id.eq("666666"));
            builder.limit(1);
            List<MessageInfo> list = builder.list();
            if (list == null || list.size() <= 0) {
                MessageInfo teamInfo = new MessageInfo();
                teamInfo.time = 0L;
                teamInfo.content = "";
                teamInfo.type = 0;
                teamInfo.userId = "666666";
                teamInfo.userName = database.context.getString(R.string.cheyunteam_name);
                database.daoSession.messageInfoDao.insert(teamInfo);
            }
        } catch (Exception e) {
            Log.e("GoloDBManager", Log.getStackTraceString(e));

        }
    }

    /**
     * Removes msg_login_content with a synchronous commit, then closes the XMPP connection, clears
     * the running flags and stops the message service. The IM_LOGIN_INFO entry that reloginIm
     * reads is left in place. An exception during teardown skips the remaining steps, so
     * imLoggedIn can stay true.
     */
    public static void logoutIm(Context context) {
        try {
            SharedPreferences.Editor editor = PrefsHelper.getInstance().prefs.edit();
            editor.remove("msg_login_content");
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            SharedLists.months.clear();
            XConnection.getInstance().disConnect();
            XConnection.getInstance().UnregisterReceiver();
            int noType = MessageDownloader.NO_TYPE;
            GoloService.running = false;
            GoloService.mode = 0;
            XConnection.release();
            imLoggedIn = false;
            Config.connected = false;
            context.stopService(new Intent(context, GoloMessageService.class));
            DiagnosticLog.getInstance().log("-------LogOut IM-------");
        } catch (Exception e) {
            e.printStackTrace();
            DiagnosticLog.getInstance().log("logoutIM Error:" + e.getMessage());
        }
    }

    /**
     * Returns the array at key, or null when json is not a valid object or key is missing or not
     * an array.
     */
    public static JSONArray getJsonArray(String json, String key) {
        try {
            JSONObject object = new JSONObject(json);
            return object.getJSONArray(key);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;

        }
    }


    /**
     * Reads the arguments as alternating key and value pairs, and keys must be Strings or the cast
     * throws. An odd trailing element is ignored, so ("a", 1, "b") gives {"a":1}. A pair that put
     * rejects is printed and skipped.
     */
    public static JSONObject buildJsonObject(Object... keyValues) {
        JSONObject object = new JSONObject();

        for (int i = 0; i < keyValues.length / 2; ++i) {
            try {
                object.put((String) keyValues[i * 2], keyValues[i * 2 + 1]);

            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
        return object;
    }

    /**
     * Follows the same pairing rules as buildJsonObject but returns JSON text.
     */
    public static String buildJsonString(Object... keyValues) {
        JSONObject object = new JSONObject();

        for (int i = 0; i < keyValues.length / 2; ++i) {
            try {
                object.put((String) keyValues[i * 2], keyValues[i * 2 + 1]);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return object.toString();
    }

    /**
     * Returns null when json cannot be parsed or key is absent.
     */
    public static String getJsonString(String json, String key) {
        String value = null;

        try {
            JSONObject object = new JSONObject(json);
            value = object.getString(key);

        } catch (JSONException e) {
            e.printStackTrace();
            return value;

        }
        return value;
    }

    /**
     * Does nothing unless requestId is set and is not the text "null". Otherwise it records the
     * status, copies the shared fields into locals and queues a DiagnoseStatusTask on the
     * controller's pool. While diagnoseActive is true, only statuses 5 and 3 are sent, both as 5:
     * status 3 sends 5, while status 4 is dropped after diagStatus has been set to 4.
     */
    public static void sendDiagnoseStatus(int status) {
        Log.i("Marlo", "request_id=" + requestId);
        if (!TextUtils.isEmpty(requestId) && !"null".equalsIgnoreCase(requestId)) {
            diagStatus = status;
            WifiDiagController controller = diagManager;
            String currentRequestId = requestId;
            boolean active = diagnoseActive;
            // Throws NullPointerException if diagManager was never set, and nothing here catches
            // it.
            Objects.requireNonNull(controller);

            Log.i("Marlo", "sendDiagnoseStatus request_id :" + currentRequestId + ", status:" + status);
            if (!TextUtils.isEmpty(currentRequestId) && !"null".equalsIgnoreCase(currentRequestId)) {
                if (active) {
                    if (status != 5 && status != 3) {
                        return;
                    }

                    status = 5;
                }

                controller.threadPool.execute(new DiagnoseStatusTask(controller, status, currentRequestId));
            } else {
                Log.i("Marlo", "TextUtils.isEmpty(request_id) || null.equalsIgnoreCase(request_id)");
            }
        }

    }

    // Reads the OBD voltage through a shell and tells whether it is above 6.5 V.
    public static boolean isVoltageHigh() {
        String voltage = "";
        String operationCommand = "sh";
        Process process = null;

        try {
            DataOutputStream dataOutputStream;
            process = Runtime.getRuntime().exec(operationCommand);
            dataOutputStream = new DataOutputStream(process.getOutputStream());
            String command;
            // The voltage_detect node is checked only on the first call. It takes priority over
            // the bsk node, and the odb_voltage node is the fallback.
            if (!voltageChecked) {
                //判断文件是否存在
                voltageSensorPresent = (new File("/sys/devices/platform/voltage_detect/voltage")).exists();
                voltageChecked = true;
            }

            if (voltageSensorPresent) {
                command = "/system/bin/cat /sys/devices/platform/voltage_detect/voltage" + "\n";
            } else if (isBskVoltageAvailable()) {
                command = "/system/bin/cat /sys/devices/platform/soc/soc:bsk_misc/bsk_obd_voltage\n";
            } else {
                command = "/system/bin/cat /sys/odb_voltage/odbvoltage\n";
            }

            dataOutputStream.writeBytes(command);
            dataOutputStream.writeBytes("\n");
            dataOutputStream.writeBytes("exit\n");
            dataOutputStream.flush();
            dataOutputStream.close();

            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
                StringBuilder builder = new StringBuilder("");
                // Output lines are joined without separators, so output spread over several lines
                // fails to parse and gives false.
                while ((voltage = in.readLine()) != null) {
                    builder.append(voltage);
                }
                voltage = builder.toString();
                in.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
            process.waitFor();
            process.destroy();

            if (DebugLog.enabled) {
                DebugLog.log("c", "voltage =" + voltage);
            }
            // Empty output, non-numeric output and shell failures all lead to false.
            if (TextUtils.isEmpty(voltage)) {
                return false;
            }
            try {
                int voltageValue = Integer.parseInt(voltage);

                // Scaling depends on whether the bsk node exists, not on which node was read.
                // Scaled, a raw 600 gives 600*12/1000 = 7.2, which is above 6.5, so the result is
                // true; an unscaled raw value must exceed 6500.
                if (isBskVoltageAvailable()) {
                    return Float.valueOf(voltageValue) * 12.0F / 1000.0F > 6.5;
                }
                return voltageValue > 6500;

            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (Exception e) {
            e.printStackTrace();
            if (process != null) {
                try {
                    process.destroy();
                } catch (Exception destroyError) {
                    destroyError.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Replays the IM_LOGIN_INFO content saved by loginIm to start the message service again.
     * Unlike loginIm, it does not set the server URL, rewrite preferences or touch the message
     * database. An empty entry logs a failure and starts nothing.
     */
    public static void reloginIm(Context context) {
        try {
            CoreUtils.logDebugDefault("\u91cd\u65b0\u767b\u5f55-IM-loginIM");
            PreferenceStore appPrefs = PreferenceStore.getInstance(context.getApplicationContext());

            String loginContent = appPrefs.getString("IM_LOGIN_INFO", "");
            if (!TextUtils.isEmpty(loginContent)) {
                PreferenceStore prefs = PreferenceStore.getInstance(context.getApplicationContext());
                UserInfo userInfo = prefs.getService(UserInfo.class);
                String userId = userInfo.getUser_id();
                userInfo.getToken();
                AppContext.userId = userId;
                AppState.saveLoginContent(loginContent);
                Config.serviceClass = "com.renvenix.im.service.GoloMessageService";
                Intent intent = new Intent(context, GoloMessageService.class);
                intent.setAction("action_login");
                context.startService(intent);
                imLoggedIn = true;
                DiagnosticLog.getInstance().log("-------Login IM Old:" + userInfo.getUser_id() + "-------");
            } else {
                Log.e("Marlo", "loginIM failed");
                DiagnosticLog.getInstance().log("-------Login IM Failed-------");
            }

        } catch (Exception e) {
            e.printStackTrace();
            DiagnosticLog.getInstance().log("Login IM B Error:" + e.getMessage());
        }
    }
}
