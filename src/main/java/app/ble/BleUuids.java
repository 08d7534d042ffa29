package app.ble;

import com.renvenix.x431pro.activity.GDApplication;

import prefs.PreferenceStore;

/**
 * The GATT service and characteristics of the ET3550 TPMS tool. The code holds no UUID values, so
 * each is a setting ("et3550_uuid_" + name) with no default: empty until it is set.
 */
public enum BleUuids {
    UUID_PRIMARY_SERVICE,
    UUID_DEVICE_INFORMATION,
    UUID_MAKE_LIST,
    UUID_MODEL_LIST,
    UUID_YEAR_LIST,
    UUID_VEHICLE_LIST,
    UUID_PROGRAMME_SENSOR_LIST,
    UUID_PROGRAMME_SENSOR_ACTIVITY,
    UUID_TPMS_ACTION;

    public String getValue() {
        return PreferenceStore.of(GDApplication.appContext).getString("et3550_uuid_" + name());
    }
}
