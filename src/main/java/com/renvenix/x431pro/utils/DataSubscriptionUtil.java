package com.renvenix.x431pro.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.widget.TesterInfoDropdownEditText;

import java.util.Locale;

import app.device2.LoginHelper;
import callback.ResultCallback;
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

    /**
     * Asks for the insurance data subscription of this device. The subscription is a purchase this
     * app does not complete, so the answer is always "not subscribed" (-1).
     */
    public void queryInsuranceInfo(Context context, View view, TesterInfoDropdownEditText editText, ResultCallback listener) {
        if (listener != null) {
            listener.onResult(-1, null);
        }
    }

    /**
     * Opens the subscription page. Subscribing is a purchase this app does not complete, so the
     * caller is answered "not subscribed" (-1) and keeps its report view; on a subscription the
     * chosen company would go into editText inside view.
     */
    public static void openWebPage(DataSubscriptionUtil owner, Context context, String url, String title, View view,
            TesterInfoDropdownEditText editText, ResultCallback listener) {
        NormalWebActivity.startWebActivity(context, url, title);
        if (listener != null) {
            listener.onResult(-1, null);
        }
    }
}
