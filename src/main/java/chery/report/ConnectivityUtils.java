package chery.report;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

import org.json.JSONException;
import org.json.JSONObject;

import com.renvenix.x431pro.utils.DeviceUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StorageUtils;

/**
 * Chery dealer-authentication switches: whether this device must authenticate Chery-group vehicles
 * (and register them with the dealer ERP), and the brand of the last vehicle tapped.
 */
public final class ConnectivityUtils {
    public static boolean isCheryBrand;
    public static boolean isQiruiDomestic;
    /** Key name of the default value in flash requests. */
    public static final String DEFAULT_KEY = "default";

    /** Whether brand (a car brand's name) is of the Chery group; null asks about the last vehicle tapped. */
    public static boolean isCheryBrand(String brand) {
        return brand == null ? isCheryBrand
                : brand.toUpperCase(java.util.Locale.ROOT).matches("CHERY|QIRUI|EXEED|OMODA(ZY)?|JAECOO(ZY)?|JETOUR|TENET(ZY)?|ICAR(ZY)?");
    }

    public static boolean isCheryAuthRequired(Context context) {
        return DeviceUtils.isCheryDevice(context);
    }

    public static boolean isRegisterEnabled(Context context) {
        return isCheryAuthRequired(context);
    }

    /** Whether the AI diagnosis answers (fault-code rows then offer it over Wi-Fi). */
    public static boolean ready;

    /** Whether the active network is Wi-Fi. */
    public static boolean isWifi(Context context) {
        android.net.NetworkInfo info = ((android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == android.net.ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isConnected(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    /** The UN R156 software-update certificate is asked for on Chery devices outside the domestic market. */
    public static boolean needRequestCertificate() {
        return isCheryBrand && !isQiruiDomestic;
    }

    /** Downloads share the application's HTTP client unless an edition turns this off. */
    public static boolean sharedClientEnabled = true;

    public static boolean isSharedClientEnabled() {
        return sharedClientEnabled;
    }

    /** Deletes everything inside the folder at path, keeping the folder itself. */
    public static void clearDirectory(String path) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                clearDirectory(f.getPath());
            }
            f.delete();
        }
    }

    /**
     * Off the main thread: authenticates the task's car (its carSerialNo) when the tablet is online; offline its
     * callback hears the refusal at once, on the main thread as the server's answers.
     */
    public static void check(ErpRegisterTask task) {
        if (isConnected(task.context)) {
            task.startAuthentication(task.carSerialNo);
        } else {
            task.handler.post(() -> {
                if (task.callback != null) {
                    task.callback.onAuthenticate(false, -1, "");
                }
            });
        }
    }

    /** A JSON object text of the given key, value, key, value ... pairs (a value may be a JSONArray). */
    public static String buildJson(Object... keyValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                json.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /** The Chery VDS requests ask for UN R156 signed packages where the certificate is asked for. */
    public static boolean supportRsa156() {
        return isEncryptMode();
    }

    /** Makes the folder at path (and its parents) when missing. */
    public static void prepareDirectory(String path) {
        new File(path).mkdirs();
    }

    /** The folder of the Chery flash's files (the factory profile), with name appended. */
    public static String getFilePath(Context context, String name) {
        File dir = new File(context.getFilesDir(), "cheryFile");
        dir.mkdirs();
        return dir.getPath() + "/" + name;
    }

    /** The array under key of a JSON object text; null when there is none. */
    public static JSONArray getJsonArray(String json, String key) {
        try {
            return new JSONObject(json).optJSONArray(key);
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    /** A JSON array text as an array; null when it is not one. */
    public static JSONArray toJsonArray(String json) {
        try {
            return new JSONArray(json);
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    /** The value under key of a JSON object text as text; "" when there is none. */
    public static String getJsonValue(String json, String key) {
        try {
            return new JSONObject(json).optString(key);
        } catch (JSONException | NullPointerException e) {
            return "";
        }
    }

    /** The applyType of a signature request (a JSON object text); 0 when it has none. */
    public static int getApplyType(String json) {
        try {
            return new JSONObject(json).optInt("applyType");
        } catch (JSONException | NullPointerException e) {
            return 0;
        }
    }

    /** Encrypted (UN R156 signed) packages are flashed where the certificate is asked for. */
    public static boolean isEncryptMode() {
        return needRequestCertificate();
    }

    /** The folder the ECUs' packages are flashed from (the vehicle software reads it), with sub appended. */
    public static String getFlashPath(Context context, String sub) {
        File dir = new File(StorageUtils.getRootPath(), "cheryFlash");
        dir.mkdirs();
        return dir.getPath() + "/" + sub;
    }

    /** The folder packages download to before they are checked, with sub appended. */
    public static String getTempPath(String sub) {
        File dir = new File(StorageUtils.getTempDir(), "cheryFlash");
        dir.mkdirs();
        return dir.getPath() + "/" + sub;
    }

    /** An ECU's part number from the part numbers (a JSON object of ECU names) read from the vehicle; "" when it has none. */
    public static String getPartNumber(String partNumbers, String ecu) {
        if (partNumbers == null || partNumbers.isEmpty()) {
            return "";
        }
        try {
            return new JSONObject(partNumbers).optString(ecu);
        } catch (JSONException e) {
            return "";
        }
    }

    /** A field of one ECU ("EcuCode") in the vehicle software's flash result, a JSON array; "" when absent. */
    public static String parseEcuField(String result, String ecu, String field) {
        if (result == null || result.isEmpty()) {
            return "";
        }
        try {
            JSONArray array = new JSONArray(result);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                if (ecu != null && ecu.equals(item.optString("EcuCode"))) {
                    return item.optString(field);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /** A flash's outcome: its time, the vehicle software's result and each ECU's task and state (JSON text). */
    public static String buildResultJson(String result, List<EcuUpgradeTask> items) {
        JSONObject json = new JSONObject();
        try {
            json.put("TestTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
            json.put("Result", result == null ? "" : result);
            JSONArray detail = new JSONArray();
            if (items != null) {
                for (EcuUpgradeTask item : items) {
                    detail.put(new JSONObject().put("Ecu", item.getEcu()).put("TaskCode", item.getTaskCode())
                            .put("State", item.getState()).put("Remarks", item.getRemarks()));
                }
            }
            json.put("Detail", detail);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /** The time of a flash outcome made by buildResultJson. */
    public static String getTestTime(String resultJson) {
        try {
            return new JSONObject(resultJson).optString("TestTime");
        } catch (JSONException e) {
            return "";
        }
    }

    /** The upload parameters of a flash outcome: the outcome with the tablet's serial number. */
    public static String buildReportParams(String resultJson, String serialNo) {
        try {
            return new JSONObject(resultJson).put("SerialNo", serialNo == null ? "" : serialNo).toString();
        } catch (JSONException e) {
            return resultJson;
        }
    }
}
