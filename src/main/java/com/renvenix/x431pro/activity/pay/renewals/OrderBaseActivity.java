package com.renvenix.x431pro.activity.pay.renewals;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseWebActivity;
import com.renvenix.x431pro.utils.NetworkUtils;

import app.device2.LoginHelper;
import prefs.PreferenceStore;

/** The shop's renewal order page for the current connector, as the signed-in user. */
public class OrderBaseActivity extends BaseWebActivity {

    @Override
    public final String getUrl() {
        PreferenceStore store = PreferenceStore.getInstance(this);
        return NetworkUtils.UrlBuilder.buildUrl(false,
                NetworkUtils.UrlBuilder.getUrl("renewal_order", "https://store.example/webapp/renewalOrder.action"),
                "serialNo", store.getString("serialNo"),
                "cc", store.getString("user_id"),
                "token", LoginHelper.getToken());
    }

    @Override
    public final String getPageTitle() {
        return getString(R.string.mine_pay);
    }
}
