package app.deviceinfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * What is known about each connected device, kept per serial number in device_info.properties
 * under a storage root ("<serial>.app_version" is the firmware version on the device).
 */
public final class DeviceInfoManager {
    private static final Map<String, DeviceInfoManager> INSTANCES = new HashMap<>();
    public final File file;

    private DeviceInfoManager(String rootPath) {
        this.file = new File(rootPath, "device_info.properties");
    }

    public static synchronized DeviceInfoManager getInstance(String rootPath) {
        DeviceInfoManager manager = INSTANCES.get(rootPath);
        if (manager == null) {
            manager = new DeviceInfoManager(rootPath);
            INSTANCES.put(rootPath, manager);
        }
        return manager;
    }

    /** The firmware version stored for the device serialNo; "" when none is stored. */
    public synchronized String getDeviceVersion(String serialNo) {
        return getProperty(serialNo + ".app_version");
    }

    private String getProperty(String key) {
        Properties props = new Properties();
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                props.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return props.getProperty(key, "");
    }

    /**
     * The version of the connector serialNo as the CAN analyzer reads it (its J2534 version, such
     * as "V23.10"); "" when none is stored, that is, the CAN tool is not on the connector yet.
     */
    public synchronized String getSerialNumber(String serialNo) {
        return getDeviceVersion(serialNo);
    }

    /** The hardware record stored for serialNo (its primary physics value); "" when none is stored. */
    public synchronized String getRecord(String serialNo) {
        return getProperty(serialNo + ".primary");
    }

    public synchronized void savePrimary(String serialNo, String value) {
        setProperty(serialNo + ".primary", value);
    }

    public synchronized void saveSecondary(String serialNo, String value) {
        setProperty(serialNo + ".secondary", value);
    }

    public synchronized void setSystemVersion(String serialNo, String version) {
        setProperty(serialNo + ".system_version", version);
    }

    public synchronized void setAppVersion(String serialNo, String version) {
        setProperty(serialNo + ".app_version", version);
    }

    /** The pressure last read from the TPMS sensor of the tire key. */
    public synchronized void savePressure(String key, String pressure) {
        setProperty(key + ".pressure", pressure);
    }

    /** The temperature last read from the TPMS sensor of the tire key. */
    public synchronized void saveTemperature(String key, String temperature) {
        setProperty(key + ".temperature", temperature);
    }

    private void setProperty(String key, String value) {
        if (value == null) {
            return;
        }
        Properties props = new Properties();
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                props.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        props.setProperty(key, value);
        try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            props.store(out, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
