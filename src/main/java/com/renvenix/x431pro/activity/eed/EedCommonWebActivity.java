package com.renvenix.x431pro.activity.eed;

import com.renvenix.x431pro.activity.BaseWebActivity;

/**
 * Web page of the EED services (DTC guide): shows the "bundle_key_url" extra under the "title"
 * extra.
 */
public class EedCommonWebActivity extends BaseWebActivity {

    @Override
    public String getUrl() {
        return getIntent().getStringExtra("bundle_key_url");
    }

    /** Closes this page when it is not hosted in the main activity. */
    public void closePage() {
        finish();
    }
}
