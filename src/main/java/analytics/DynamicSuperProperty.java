/*
 * Hands the analytics SDK one key/value pair, fixed at construction, as a dynamic super property.
 * Each request builds a new single-entry JSON object from that pair.
 */
package analytics;

import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties;

import org.json.JSONObject;

import app.util2.CoreUtils;

public final class DynamicSuperProperty implements SensorsDataDynamicSuperProperties  {
    public final String key;
    public final String value;
    public DynamicSuperProperty( String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final JSONObject getDynamicSuperProperties() {
        // This stays null if put throws, as it does for a null key, and the SDK then receives
        // null.
        JSONObject properties = null;
        try {
            properties = (new JSONObject()).put(this.key, this.value);
        } catch (Exception e) {
            CoreUtils.logErrorTag("SensorsDataUtils", "registerDynamicSuperProperties Exception:", e.getMessage());
            e.printStackTrace();
        }

        return properties;
    }
}
