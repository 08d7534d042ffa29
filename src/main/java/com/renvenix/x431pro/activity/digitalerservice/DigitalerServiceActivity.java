package com.renvenix.x431pro.activity.digitalerservice;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseWebActivity;
import com.renvenix.x431pro.utils.NetworkUtils;

/** The OE digital service book, opened once the OE login has stored its access token. */
public class DigitalerServiceActivity extends BaseWebActivity {
    @Override
    public String getPageTitle() {
        return getString(R.string.digitaler_service);
    }

    @Override
    public String getUrl() {
        return NetworkUtils.UrlBuilder.getValue("oe_service_login", "https://www.oeservice.eu/launch/");
    }
}
