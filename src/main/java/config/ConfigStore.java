package config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import app.http.RequestException;

/**
 * Stand-in for the app's server configuration: the key to URL/value table the config service
 * sends, kept on the device. A key the server didn't send reads as "", and callers use their
 * defaults. Also holds the per-serial states (getInstance()) and the unregistered-use counter
 * file (load()/save()).
 */
public class ConfigStore {

    private static volatile ConfigStore instance;

    private final SharedPreferences values;

    private ConfigStore(Context context) {
        values = context.getSharedPreferences("server_config", Context.MODE_PRIVATE);
    }

    public static ConfigStore getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigStore.class) {
                if (instance == null) {
                    Context app = context != null && context.getApplicationContext() != null
                            ? context.getApplicationContext() : context != null ? context : GDApplication.appContext;
                    instance = new ConfigStore(app);
                }
            }
        }
        return instance;
    }

    public static ConfigStore get(Context context) { return getInstance(context); }
    public static ConfigStore init(Context context) { return getInstance(context); }
    public static ConfigStore load(Context context) { return getInstance(context); }

    /** The configured value of key, "" when the server sent none. */
    public String getValue(String key) throws RequestException {
        if (TextUtils.isEmpty(key)) throw new RequestException("ConfigStore key is empty.");
        return values.getString(key, "");
    }

    public String get(String key) throws RequestException { return getValue(key); }
    public String getString(String key) throws RequestException { return getValue(key); }
    public String getUrl(String key) throws RequestException { return getValue(key); }
    public String getUrlByKey(String key) throws RequestException { return getValue(key); }
    public String getConfig(String key) throws RequestException { return getValue(key); }
    public String getConfigValue(String key) throws RequestException { return getValue(key); }
    public String getActionUrl(String key) throws RequestException { return getValue(key); }

    // ---- per serial number states ----

    /** States the server keeps per connector serial number (e.g. "1" = disabled). */
    public static final class SerialStates {

        private static final SerialStates INSTANCE = new SerialStates();

        private SerialStates() {
        }

        private static SharedPreferences prefs() {
            return GDApplication.appContext.getSharedPreferences("serial_states", Context.MODE_PRIVATE);
        }

        public String getString(String key, String defaultValue) { return prefs().getString(key, defaultValue); }
        public String getValue(String key) { return getString(key, ""); }
        public String getStatus(String serialNo) { return getString(serialNo + "_status", ""); }

        /** The firmware package (VEHICLES/DOWNLOADBIN) of the serial under root, or null when it has none. */
        public PhysicsValue findBySerialNo(String serialNo, String root) {
            String version = app.rentebex.SoftDatabase.readVersion(
                    new File(root, serialNo + File.separator + "VEHICLES" + File.separator + "DOWNLOADBIN").getPath());
            if (TextUtils.isEmpty(version)) {
                return null;
            }
            PhysicsValue value = new PhysicsValue();
            value.version = version;
            return value;
        }

        /** The serial's firmware version, or "" when none is installed. */
        public String getFirmwareVersion(String serialNo) {
            PhysicsValue value = findBySerialNo(serialNo, StorageUtils.getRootPath());
            return value == null ? "" : value.version;
        }
    }

    public static SerialStates getInstance() { return SerialStates.INSTANCE; }

    // ---- unregistered use counter ----

    private static File counterFile() { return new File(StorageUtils.getBaseDir() + "appRestUsageNum.dat"); }

    public static HashMap<String, String> load() {
        HashMap<String, String> map = new HashMap<>();
        Properties props = new Properties();
        File file = counterFile();
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                props.load(in);
            } catch (IOException e) {
                app.util2.CoreUtils.logThrowable(e);
            }
        }
        for (String name : props.stringPropertyNames()) map.put(name, props.getProperty(name));
        return map;
    }

    public static void save(Map<String, String> map) {
        Properties props = new Properties();
        props.putAll(map);
        try (OutputStream out = new FileOutputStream(counterFile())) {
            props.store(out, null);
        } catch (IOException e) {
            app.util2.CoreUtils.logThrowable(e);
        }
    }
}
