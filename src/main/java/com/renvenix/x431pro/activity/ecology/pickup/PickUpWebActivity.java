package com.renvenix.x431pro.activity.ecology.pickup;

import com.renvenix.x431pro.activity.BaseWebActivity;
import com.renvenix.x431pro.activity.WebFragment;
import com.renvenix.x431pro.utils.NetworkUtils;

import config.ConfigStore;

/**
 * Stands in for the vehicle pick-up web page: opens the configured "pickUpWeb" address with the
 * shop, user and looked-up vehicle passed as query parameters.
 */
public class PickUpWebActivity extends BaseWebActivity {

    @Override
    public final void loadWebContent() {
        replaceFragment(WebFragment.class.getName(), WebFragment.buildArguments(getUrl()), false);
    }

    @Override
    public final String getUrl() {
        String base;
        try {
            base = ConfigStore.getInstance(this).getUrl("pickUpWeb");
        } catch (app.http.RequestException e) {
            base = "";
        }
        return NetworkUtils.UrlBuilder.build(false, base,
                "userId", getIntent().getStringExtra("userId"),
                "storeId", getIntent().getStringExtra("storeId"),
                "softId", getIntent().getStringExtra("softId"),
                "carBrand", getIntent().getStringExtra("carBrand"),
                "carModel", getIntent().getStringExtra("carModel"),
                "carYear", getIntent().getStringExtra("carYear"),
                "plateNum", getIntent().getStringExtra("plateNum"),
                "vin", getIntent().getStringExtra("vin"));
    }
}
