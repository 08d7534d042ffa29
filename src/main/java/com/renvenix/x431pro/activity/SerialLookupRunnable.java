/*
 * Asks the software manager to check the product system configuration for one serial number. The
 * check uses a region code taken from the app's custom locale and the system configuration type.
 */
package com.renvenix.x431pro.activity;

import android.text.TextUtils;

import com.renvenix.x431pro.utils.AppUtils;

import app.velrevo.SoftwareManager;
import app.locale.LocaleUtils;

import java.util.Locale;

import app.http.RequestException;

public final class SerialLookupRunnable implements Runnable {
    public final MainActivity activity;
    public final String serialNo;

    public SerialLookupRunnable(MainActivity activity, String serialNo) {
        this.activity = activity;
        this.serialNo = serialNo;
    }

    @Override
    public final void run() {
        Locale locale = LocaleUtils.getCustomLocale(activity.activityInstance);
        // The locale's country is used when present, with the language as the fallback; for
        // example, language "de" with no country sends "DE" after upper-casing.
        String country = TextUtils.isEmpty(locale.getCountry()) ? locale.getLanguage() : locale.getCountry();
        try {
            SoftwareManager knownSerials = new SoftwareManager(activity.activityInstance);
            knownSerials.checkProductSysConf(serialNo, country.toUpperCase(), AppUtils.getSystemConfType());
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }
}
