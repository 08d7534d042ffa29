/*
 * Web activity titled with the factory_channel string. Its address is built by
 * NetworkUtils.UrlBuilder.buildUrl from a fixed login address plus the device serial number,
 * Build.MODEL and the SDK level, under the keys "serialNo", "padModel" and "sdkVer".
 */
package com.renvenix.x431pro.module.factoryChannel;

import android.os.Build;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseWebActivity;
import com.renvenix.x431pro.utils.DeviceUtils;
import com.renvenix.x431pro.utils.NetworkUtils;

public class FactoryChannelActivity
        extends BaseWebActivity {
    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
    }

    @Override
    public final String getPageTitle() {
        return getString(R.string.factory_channel);
    }

    @Override
    public final String getUrl() {
        return NetworkUtils.UrlBuilder.buildUrl(false, "https://ait.diagvendor.example/questionnaire/login", "serialNo", DeviceUtils.getSerialNo(this), "padModel", Build.MODEL, "sdkVer", String.valueOf(Build.VERSION.SDK_INT));
    }
}
