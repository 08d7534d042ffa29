/*
 * Shows a web page listing the vehicle models that can be tested. BaseWebActivity asks this class
 * for the page title and for the URL to load. When a "carType" extra is present, getUrl builds a
 * coverage URL whose query holds the serial number, user id, tokens, language, theme and logo
 * flag. Otherwise it uses the "url" extra or a default address. launchChecked checks the network,
 * the login state and that a serial number is stored before it opens the screen. launchWithUrl
 * opens the screen with a given address and skips those checks.
 */
package com.renvenix.x431pro.activity.testablemodels;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseWebActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.UrlFormatter;

import analytics.SensorsDataUtils;

import app.device2.LoginHelper;
import app.device2.ThemeUtils;

import app.locale.LocaleUtils;

import app.util2.CoreUtils;

import app.http.RequestParams;

import account.AccountManager;

import prefs.PreferenceStore;

import launch.ActivityLaunchHelper;

import toast.ToastUtils;

import tracking.PageTracker;

public class TestableModelsActivity extends BaseWebActivity {

    @Override
    public final String getPageTitle() {
        if (GDApplication.useCarModelTitle) {
            return getString(R.string.car_model_title);
        } else if (AppUtils.isCoreEdition(this)) {
            return getString(com.zenmeno.core.R.string.text_measurabecar);
        } else {
            return getString(R.string.test_car_model);
        }
    }

    @Override
    public final String getUrl() {
        // The carType extra decides the source. If it is present, the coverage URL is built here.
        // If it is missing or empty, the url extra or the default address is used.
        String carType = getIntent().getStringExtra("carType");
        CoreUtils.logDebug("devB", android.os.StringConcatHelper.concat("getUrl.carType=", carType));
        if (!TextUtils.isEmpty(carType)) {
            String[] value = AppUtils.VALUES;
            String url = NetworkUtils.UrlConfig.getUrl("vehicleCoverage3", "https://coverage.example/app/#/index?");
            StringBuilder urlBuilder = new StringBuilder();
            RequestParams request = new RequestParams(null);
            String userId = PreferenceStore.getInstance(this).getString("user_id");
            String tokenStr = LoginHelper.getToken();
            String zendeskToken = LoginHelper.getAccessToken2();
            // Needs a user id and at least one of the two tokens. If either is missing, a toast is
            // shown and "" is returned in place of a URL.
            if (StringUtils.isEmpty(userId) || (StringUtils.isEmpty(tokenStr) && StringUtils.isEmpty(zendeskToken))) {
                ToastUtils.show(this, R.string.login_tip);
                return "";
            } else {
                // 已注册拼接的sn
                String carSerialNo = PreferenceStore.getInstance(this).getString("carSerialNo");
                String heavydutySerialNo = PreferenceStore.getInstance(this).getString("heavydutySerialNo");
                String sn_view = PreferenceStore.getInstance(this).getString("carAndHeavydutySerialNo");
                PreferenceStore.getInstance(this).getString("serialNo");
                // All three stored serial numbers must not be empty at the same time. If they are,
                // a toast is shown and "" is returned.
                if (TextUtils.isEmpty(carSerialNo) && TextUtils.isEmpty(sn_view) && TextUtils.isEmpty(heavydutySerialNo)) {
                    ToastUtils.show(this, R.string.serial_empty);
                    return "";
                }
                // The combined value wins. For example, with carSerialNo "A1", heavydutySerialNo
                // "B2" and no combined value, concatThree is passed "A1", "," and "B2". If only
                // one number is set, that number is used alone.
                if (!TextUtils.isEmpty(sn_view)) {
                    request.put("sn", sn_view);
                } else if (!TextUtils.isEmpty(carSerialNo) && !TextUtils.isEmpty(heavydutySerialNo)) {
                    request.put("sn", android.os.ViewHelper.concatThree(carSerialNo, ",", heavydutySerialNo));
                } else if (TextUtils.isEmpty(carSerialNo)) {
                    request.put("sn", heavydutySerialNo);
                } else {
                    request.put("sn", carSerialNo);
                }
                request.put("is_app", String.valueOf(true));
                // is_logo is added only on editions or devices matched here. Otherwise the
                // parameter is left out of the query.
                if (GDApplication.isNeedHideLogo || AppUtils.isHideLogoEdition(this) || AppUtils.isCoreEdition(this) || GDApplication.isPortraitEdition || AppUtils.isHideLogoSeries(this) || (GDApplication.isOemEdition && !GDApplication.isThrottle) || AppUtils.isHideLogoDevice(this) || GDApplication.isNoLogoEdition) {
                    request.put("is_logo", String.valueOf(false));
                }
                String currentLanguageId = LocaleUtils.getCurrentLangId();
                String defaultLanguageId = LocaleUtils.getZhLangId();
                // The current language is sent together with the id LocaleUtils gives as the
                // default, under separate keys.
                request.put("lan", currentLanguageId);
                request.put("default_lan", defaultLanguageId);
                request.put("cc", userId);
                request.put("token", tokenStr);
                // access_token is sent only when present. The token parameter is always sent, even
                // when it is empty, as long as the access token was present.
                if (!TextUtils.isEmpty(zendeskToken)) {
                    request.put("access_token", zendeskToken);
                }
                request.putInt("theme", AppUtils.getThemeType(this));
                request.put("bg_color", UrlFormatter.getColorText(this, ThemeUtils.getThemeColor(this)));
                request.put("a_type", AccountManager.getInstance().getAppType());
                request.put("car_type", carType);
                // Adds a "?" only when the base address has none, so that the query string
                // attaches correctly. For example, "host/index" becomes "host/index?" followed by
                // the parameters.
                boolean exist = url.contains("?");
                urlBuilder.append(url);
                if (!exist) {
                    urlBuilder.append("?");
                }
                urlBuilder.append(request.toQueryString());
                // Only the base address is logged; the query carries the tokens
                CoreUtils.logErrorTag("msp", android.os.StringBuilderHelper.newBuilder("testCarModel:").append(url).toString());
                return urlBuilder.toString();
            }
        } else {
            // If the url extra is missing or empty, the address from AppUtils is used instead.
            if (TextUtils.isEmpty(getIntent().getStringExtra("url"))) {
                return AppUtils.getTestableModelsUrl(this);
            } else {
                return getIntent().getStringExtra("url");
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait editions lock this screen to portrait.
        if (GDApplication.isPortraitEdition) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Each failed check shows its own toast, or leaves the login handling to LoginHelper, and
     * returns before anything is launched.
     */
    public static void launchChecked(Activity activity) {
        if (!NetworkUtils.isNetworkConnected(activity)) {
            ToastUtils.show(activity, R.string.network);
            return;
        }
        String[] value = AppUtils.VALUES;
        if (!LoginHelper.requireLogin(activity, 1)) {
            return;
        }
        if (!AppUtils.hasSerialNo(activity)) {
            ToastUtils.show(activity, R.string.serial_empty);
            return;
        }
        // When the launch helper is enabled, it starts the activity for any caller. Otherwise the
        // activity is started only from a BaseActivity or a MainActivity.
        if (ActivityLaunchHelper.isEnabled()) {
            Intent intent = new Intent(activity, TestableModelsActivity.class);
            ActivityLaunchHelper.launch(activity, intent);
        } else if (activity instanceof BaseActivity || (activity instanceof MainActivity)) {
            Intent intent = new Intent(activity, TestableModelsActivity.class);
            activity.startActivity(intent);
        }
        // Reached after every passed check, whether or not the activity was started.
        SensorsDataUtils.trackEvent("APKTestableVehicleClick");
    }

    /**
     * Opens the screen with a fixed address. getUrl then returns this address, since no carType
     * extra is set.
     */
    public static void launchWithUrl(Activity activity, String url) {
        Intent intent = new Intent(activity, TestableModelsActivity.class);
        intent.putExtra("url", url);
        if (ActivityLaunchHelper.isEnabled()) {
            ActivityLaunchHelper.launch(activity, intent);
        } else {
            activity.startActivity(intent);
        }
        SensorsDataUtils.trackEvent("APKTestableVehicleClick");
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Ends the page-tracking span for this screen and marks it as not in the foreground.
        PageTracker.onPageEnd(this, "TestableModelsActivity");
        setForeground(false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Marks the screen as in the foreground again. onPause clears this flag.
        setForeground(true);
    }
}
