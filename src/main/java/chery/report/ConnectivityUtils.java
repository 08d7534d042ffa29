package chery.report;

import android.content.Context;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import com.renvenix.x431pro.utils.DeviceUtils;
import com.renvenix.x431pro.utils.NetworkUtils;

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

    /** A JSON object text of the given key, value, key, value ... pairs. */
    public static String buildJson(String... keyValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                json.put(keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
