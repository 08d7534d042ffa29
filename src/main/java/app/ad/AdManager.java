/*
 * Decides whether and how ads appear, and routes ad clicks. showAd and showCarouselAd share one
 * gate: without an SDK key nothing happens, and when shouldShowAd() is true only the shared
 * adDialog is shown. Otherwise an ad is requested, either an interstitial or a native carousel ad,
 * but only on a supported device with the ad switch on and a stored ad id. The interstitialShowing
 * flag allows one interstitial at a time and is cleared by its no-ad, close and error callbacks.
 * Clicks inside an interstitial are dispatched by numeric type, and buildAdUrl adds user, device
 * and language parameters to the target url.
 */
package app.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.JsonHelper;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.ad.ADShowActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.zenmeno.adlibrary.interstitial.AbstractInterstitialADListener;
import com.zenmeno.adlibrary.interstitial.InterstitialAD;
import com.zenmeno.adlibrary.nativ.NativeAD;
import com.zenmeno.adlibrary.utils.AdError;
import com.zenmeno.adlibrary.utils.GDTLogger;
import com.zenmeno.adlibrary.utils.LUAsdk;

import app.dialog.InputDialog;

import java.net.URLEncoder;

import app.device2.DeviceModelUtils;
import app.device2.LoginHelper;

import app.locale.LocaleUtils;

import app.http.RequestParams;

import app.orderpay.Analytics;

import prefs.PreferenceStore;

import analytics.AnalyticsReporter;

import toast.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.CoreUtils;

public final class AdManager {
    /**
     * Shared single instance, created on the first getInstance call and then reused.
     */
    public static AdManager instance;
    /**
     * Set to true as soon as an interstitial is created and reset by onNoAD, onADClosed and
     * onAdError; while true, showAd returns without requesting another.
     */
    public boolean interstitialShowing = false;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * True only if ads are not disabled, AppUtils reports them available, both application flags
     * are off, "jiuzhang_note_done" is false and "jiuzhang_on_or_not" is true. With fresh
     * preferences those two keys default to false and true, so the result rests on AppUtils and
     * GDApplication.
     */
    public boolean shouldShowAd() {
        Context context = GDApplication.appContext;
        if (AppUtils.isAdDisabled()) {
            return false;
        }
        return AppUtils.isAdAvailable(context) &&
                !GDApplication.disableAds &&
                !GDApplication.isOemProject &&
                !PreferenceStore.getInstance(context).getBoolean("jiuzhang_note_done", false) &&
                PreferenceStore.getInstance(context).getBoolean("jiuzhang_on_or_not", true);
    }

    public void showCarouselAd(final Activity activity) {
        // With no SDK key, neither the dialog nor an ad is shown.
        if (TextUtils.isEmpty(LUAsdk.getKey())) {
            return;
        }
        // While the notice is not yet done, show the notice dialog instead of an ad
        if (shouldShowAd()) {
            // adDialog is shared with showAd, so a dialog already on screen from either method is
            // not stacked with a second one.
            if (adDialog != null && adDialog.isShowing()) return;
            // Both callbacks are empty, so the dialog only displays and returns nothing to this
            // class.
            adDialog = new InputDialog(activity) {
                @Override
                public void onSubmit(String inputString) {
                }

                @Override
                public void onConfirm(String inputString) {
                }
            };
            adDialog.show();
            return;
        }

        if (DeviceModelUtils.supportsAds(activity)) {
            // Checked again because shouldShowAd() can be false for reasons other than this
            // switch.
            if (!PreferenceStore.getInstance(activity)
                    .getBoolean("jiuzhang_on_or_not", true)) {
                return;
            }

            // An empty or missing carousel id ends the call without any load.
            String carouselId = PreferenceStore.getInstance(activity).getString("jiuzhang_carousel_id",
                    "");
            if (TextUtils.isEmpty(carouselId)) {
                return;
            }
            CoreUtils.logErrorTag("AdUtil", "AdUtil--showAdCarousel \u6d88\u606f\u4f53- adID\uff1a" + carouselId);
            // No reference to the NativeAD is kept; loaded ads come back only through
            // NativeAdLoadListener, which stores them in AdDataHolder.adList.
            new NativeAD(activity, carouselId,
                    null,
                    new NativeAdLoadListener(),
                    false);
        }
    }

    /**
     * Last dialog created by showAd or showCarouselAd, kept so that a later call can see whether
     * it is still showing.
     */
    public InputDialog adDialog;
    public void showAd(final Activity activity) {

        CoreUtils.logErrorTag("AdUtil", "AdUtil--init-IP(\u63d2\u5c4f\u5e7f\u544a)\uff1a" + LUAsdk.ip);
        if (TextUtils.isEmpty(LUAsdk.getKey())) {
            return;
        }

        // While the notice is not yet done, show the notice dialog instead of an ad
        if (shouldShowAd()) {
            if (adDialog != null && adDialog.isShowing()) return;
            adDialog = new InputDialog(activity) {
                @Override
                public void onSubmit(String inputString) {
                }

                @Override
                public void onConfirm(String inputString) {
                }
            };
            adDialog.show();
            return;
        }
        if (DeviceModelUtils.supportsAds(activity)) {
            if (!PreferenceStore.getInstance(activity).getBoolean("jiuzhang_on_or_not", true)) {
                return;
            }
            // Prevents a second interstitial while one is still in progress.
            if (interstitialShowing) {
                return;
            }

            String adID = PreferenceStore.getInstance(activity).getString("jiuzhang_interstitial_id",
                    "");
            if (TextUtils.isEmpty(adID)) {
                return;
            }
            CoreUtils.logErrorTag("AdUtil", "AdUtil--showAd-" + adID);

            // Serial number wrapped as {"sn": ...}; if put throws, an empty string is passed on
            // instead.
            String snJson = "";
            try {
                snJson = new JSONObject().put("sn", AppUtils.getSerialNumber(activity)).toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CoreUtils.logErrorTag("AdUtil", "AdUtil--showAd-sn\uff1a" + AppUtils.getSerialNumber(activity));
            final InterstitialAD interstitialAD = new InterstitialAD(activity, adID, snJson, "", false);
            // Set before the listener is attached, so a callback that resets it always follows
            // this write.
            interstitialShowing = true;
            interstitialAD.setSplashADListener(new AbstractInterstitialADListener() {
                @Override
                public void onADReceive() {
                    CoreUtils.logErrorTag("AdUtil", "AdUtil--onADReceive-");
                }

                @Override
                public void onNoAD(AdError adError) {
                    CoreUtils.logErrorTag("AdUtil", "AdUtil--onNoAD-");
                    interstitialShowing = false;
                }

                @Override
                public void onADClicked() {
                    CoreUtils.logErrorTag("AdUtil", "AdUtil--onADClicked-");
                    GDTLogger.i("ON InterstitialAD Clicked");
                    // Plain clicks are tracked under the same labels as banner clicks in
                    // BannerAdListener, then the ad is closed.
                    JsonHelper.trackClick(activity, Analytics.AnalyticsHolder.INSTANCE,
                            "\u5e7f\u544a_\u5916\u90e8\u5e7f\u544a", "AD_External", "", 1);

                    interstitialAD.close();
                }

                @Override
                public void onADClosed() {
                    CoreUtils.logErrorTag("AdUtil", "AdUtil--onADClosed-");
                    interstitialShowing = false;
                }

                @Override
                public void onADClickedByApp(String name, final String url) {
                    CoreUtils.logErrorTag("AdUtil", "AdUtil--onADClickedByApp-");
                    Analytics.AnalyticsHolder.INSTANCE
                            .trackEvent(
                                    AppUtils.getPageName(activity),
                                    "\u5e7f\u544a_" + name);
                    AnalyticsReporter.trackFuncClick("AD_" + name, "", 1);
                    GDTLogger.i("ON InterstitialAD Clicked");
                    CoreUtils.logErrorTag("AdUtil", "AdUtil--onADClickedByApp-type:" + name + ",url:" + url);
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    // "03" parses to 3, the same as "3". A non-numeric name throws
                    // NumberFormatException here.
                    int type = Integer.valueOf(name);
                    // Built for every type, but buildAdUrl returns types 3 and 4 unchanged. For
                    // example, name "2" gets the query parameters appended, while "3" broadcasts
                    // the raw url as the cmd extra.
                    String adClickedUrl = buildAdUrl(url, name);
                    // Types other than 2, 3 and 4 do nothing and leave the interstitial open.
                    switch (type) {
                        case 2:
                            interstitialAD.close();
                            Intent intent = new Intent(activity, ADShowActivity.class);
                            intent.putExtra("url", adClickedUrl);
                            activity.startActivity(intent);
                            break;
                        case 4:
                            // The url is opened before the ad is closed; if no app can open it,
                            // openExternalUrl shows a toast.
                            openExternalUrl(adClickedUrl, activity);
                            interstitialAD.close();
                            break;
                        case 3:
                            Intent fIntent = new Intent("AD_INTERNAL_FUNCTION");
                            fIntent.putExtra("cmd", adClickedUrl);
                            activity.sendBroadcast(fIntent);
                            interstitialAD.close();
                            break;
                        default:
                            break;
                    }

                }

                @Override
                public void onAdError(AdError adError) {
                    CoreUtils.logErrorTag("AdUtil", "AdUtil--AdError-");
                    super.onAdError(adError);
                    interstitialShowing = false;
                    // Every error clears the flag, but only code 201 also shows the browser error
                    // toast.
                    if (adError.getErrorCode() == 201) {
                        ToastUtils.show(activity, activity.getString(R.string.browser_error));
                    }
                }
            });
        }
    }

    /**
     * Any exception from parsing or from startActivity, such as ActivityNotFoundException when no
     * app handles the uri, becomes a browser error toast instead of a crash.
     */
    void openExternalUrl(String adClickedUrl, Activity activity) {
        try {
            Uri uri = Uri.parse(adClickedUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show(activity, activity.getString(R.string.browser_error));
        }
    }

    // Appends the user, device and language parameters to the ad url; types "3" and "03" (internal function) and
    // "4" and "04" (a link opened outside the app) are left unchanged
    public static String buildAdUrl(String url, String adType) {
        // A null or empty url is returned as is. adType must be non-null, or equals throws.
        if (!TextUtils.isEmpty(url) && !adType.equals("3") && !adType.equals("03") && !adType.equals("4") && !adType.equals("04")) {
            // Spaces become %20 before the url is encoded again for external_path, so "a b" ends
            // up there as "a%2520b".
            url = url.replace(" ", "%20");
            Context appContext = GDApplication.appContext;
            String token = LoginHelper.getToken();
            String userName = PreferenceStore.getInstance(appContext).getString("user_id");
            String accessToken = LoginHelper.getAccessToken2();
            String lang;
            // Chinese picks a language id by country: TW and HK get their own ids and every other
            // country uses CN. Other languages pass their language code straight to getLangId.
            if (LocaleUtils.getLanguage2().equalsIgnoreCase("zh")) {
                if (LocaleUtils.getCountryCode().equalsIgnoreCase("TW"))
                    lang = LocaleUtils.getLangId("TW");
                else if (LocaleUtils.getCountryCode().equalsIgnoreCase("HK"))
                    lang = LocaleUtils.getLangId("HK");
                else {
                    lang = LocaleUtils.getLangId("CN");
                }
            } else {
                String currentLanguage = LocaleUtils.getLanguage2();
                lang = LocaleUtils.getLangId(currentLanguage);
            }
            RequestParams params = new RequestParams(null);
            // unionid and token are added only when non-empty; sn, lan, theme and access_token are
            // always added.
            if (!TextUtils.isEmpty(userName)) {
                params.put("unionid", userName);
            }
            if (!TextUtils.isEmpty(token))
                params.put("token", token);
            params.put("sn", AppUtils.getSerialNumber(appContext));
            params.put("lan", lang);
            params.putInt("theme", AppUtils.getThemeMode(appContext));
            params.put("access_token", accessToken);
            try {
                // The original url is also sent, encoded, as external_path; if encoding fails,
                // that parameter is simply left out.
                params.put("external_path", URLEncoder.encode(url, "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            String param = params.toQueryString();
            url = url + (url.contains("?") ? "&" : "?") + param;
            Log.e("ADUtil", "url:" + url);
        }
        return url;
    }

}
