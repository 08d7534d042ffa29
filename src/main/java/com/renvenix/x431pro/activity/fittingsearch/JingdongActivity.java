/*
 * Shows a WebFragment whose URL is built from the launching intent's string extras plus fixed
 * clientId and clientSecret parameters, and it sets no page title.
 */
package com.renvenix.x431pro.activity.fittingsearch;

import com.renvenix.x431pro.activity.BaseWebActivity;
import com.renvenix.x431pro.activity.WebFragment;
import com.renvenix.x431pro.utils.NetworkUtils;

public class JingdongActivity extends BaseWebActivity {

    @Override
    public final void loadWebContent() {
        replaceFragment(WebFragment.class.getName(), WebFragment.buildArguments(getUrl()), false);
    }

    @Override
    public final String getPageTitle() {
        return null;
    }

    @Override
    public final String getUrl() {
        // The URL is rebuilt from the intent on each call, with the "url" extra as the base and
        // each following value added under the name just before it.
        return NetworkUtils.UrlBuilder.build(false, getIntent().getStringExtra("url"),
                "token", getIntent().getStringExtra("token"),
                "troubleID",getIntent().getStringExtra("troubleID"),
                "vinCode",getIntent().getStringExtra("vinCode"),
                "carModelBrand",getIntent().getStringExtra("carModelBrand"),
                "clientId","YOUR_CLIENT_ID",
                "clientSecret","YOUR_CLIENT_SECRET",
                "troubleMessage",getIntent().getStringExtra("troubleMessage"),
                "latitude",getIntent().getStringExtra("latitude"),
                "longitude",getIntent().getStringExtra("longitude"));
    }

}
