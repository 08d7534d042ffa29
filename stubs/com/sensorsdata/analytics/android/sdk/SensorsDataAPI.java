// Stand-in for the SensorsData analytics SDK entry point: records nothing.
package com.sensorsdata.analytics.android.sdk;

import org.json.JSONObject;

public class SensorsDataAPI {
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public void track(String eventName) {
    }

    public void track(String eventName, JSONObject properties) {
    }

    public void login(String loginId) {
    }

    public void registerDynamicSuperProperties(SensorsDataDynamicSuperProperties properties) {
    }
}
