package com.renvenix.x431pro.utils;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431pro.activity.GDApplication;

import java.util.Locale;

import app.device2.LoginHelper;
import prefs.PreferenceStore;

/**
 * The data-subscription (insurance data) web page of a connector serial number.
 */
public final class DataSubscriptionUtil {

    public final Context context;
    /** The subscription page address the server gave; empty until known. */
    public String h5Url;
    public String serialNo;

    public DataSubscriptionUtil(Context context) {
        this.context = context;
        this.h5Url = PreferenceStore.getInstance(context).getString("data_subscribe_h5_url");
        this.serialNo = PreferenceStore.getInstance(context).getString("serialNo");
    }

    public static boolean isDataSubscriptionEnabled() {
        return AppUtils.isConfigEnabled(GDApplication.appContext, "", "Data_subscription");
    }

    /** h5Url (or the configured page when empty) with the serial, page type, language and sign-in token. */
    public static String buildSubscribeUrl(Context context, String h5Url, String type, String serialNo) {
        String base = TextUtils.isEmpty(h5Url)
                ? NetworkUtils.UrlBuilder.getUrl("data_subscribe_url", "https://service.example/subscribe/index.html")
                : h5Url;
        return NetworkUtils.UrlBuilder.buildUrl(true, base,
                "sn", serialNo == null ? "" : serialNo,
                "type", type == null ? "" : type,
                "lang", Locale.getDefault().getLanguage(),
                "user_id", PreferenceStore.getInstance(context).getString("user_id"),
                "token", LoginHelper.getAccessToken2());
    }
}
