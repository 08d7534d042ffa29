/*
 * Opens the fitting-search screen, either directly or with a fault-code lookup packed into a web
 * URL. startFaultSearch builds that URL from the VIN, fault data, code and memo, puts it and the
 * system name in a bundle, and passes the intent to startFittingSearch. startFittingSearch checks
 * the network and login before launching. Once the screen opens, loadWebContent passes the intent
 * extras to FittingSearchFragment, getPageTitle picks a title from the same extras, and
 * reloadFragment waits for the fragment's result before it reloads.
 */
package com.renvenix.x431pro.activity.fittingsearch;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import androidx.fragment.app.Fragment;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseWebActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.WebFragment;
import com.renvenix.x431pro.utils.NetworkUtils;

import analytics.SensorsDataUtils;
import app.device2.LoginHelper;
import app.caldevik.CaldevikManager;
import app.caldevik.CaldevikUtil;
import qh.FaultInfo.FaultData;
import launch.ActivityLaunchHelper;
import toast.ToastUtils;
import zm.ResultData;

import java.util.Objects;

import org.json.JSONObject;

public class FittingSearchActivity extends BaseWebActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Landscape is forced only when the application-wide flag is set; otherwise the default
        // orientation stays.
        if (GDApplication.isLandscapeMode) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public final String getUrl() {
        return null;
    }

    @Override
    public final void loadWebContent() {
        Intent intent = getIntent();
        Bundle bundle = intent != null
                ? intent.getExtras()
                : null;
        replaceFragment(FittingSearchFragment.class.getName(), bundle, false);
    }

    @Override
    public final void reloadFragment() {
        Fragment fragment = getSupportFragmentManager()
                .findFragmentByTag(FittingSearchFragment.class.getName());
        if (fragment instanceof FittingSearchFragment) {
            // Defer the base reload until the fragment reports its result
            ((FittingSearchFragment) fragment).setResultCallback(
                    new FittingSearchFragment.ResultCallback() {
                        @Override
                        public void onResult(ResultData result) {
                            FittingSearchActivity.super.reloadFragment();
                        }
                    });
        }
    }

    @Override
    public final String getPageTitle() {
        String title = "";
        Intent intent = getIntent();
        Bundle bundle = intent != null
                ? intent.getExtras()
                : null;

        // A present "title" key wins even if its value is null; only an absent key or missing
        // extras fall back to the string resource.
        if (bundle != null && bundle.containsKey("title")) {
            title = bundle.getString("title");
        } else {
            title = getString(R.string.homepage_smalleco_fittings_search);
        }
        return title;
    }

    /**
     * Returns at once for a null activity, and shows a toast and stops when the network is
     * unavailable. A null intent is replaced by a plain one for this activity.
     */
    public static void startFittingSearch(Activity activity, Intent intent) {
        if (activity == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(GDApplication.appContext)) {
            ToastUtils.show(GDApplication.appContext, R.string.common_network_unavailable);
            return;
        }
        if (LoginHelper.requireLogin(activity, 3)) {
            if (intent == null) {
                intent = new Intent(activity, FittingSearchActivity.class);
            }
            // The launch goes through ActivityLaunchHelper when it is enabled, and through a
            // normal startActivity otherwise.
            if (ActivityLaunchHelper.isEnabled()) {
                ActivityLaunchHelper.launch(activity, intent);
            } else {
                activity.startActivity(intent);
            }
        }
        // This runs whenever the network check passed, even when the login check did not allow the
        // launch.
        SensorsDataUtils.trackEventWithProperties("PartsInquiry",
                SensorsDataUtils.getCarProperties());
    }

    public static void startFaultSearch(final BaseActivity activity, String vin, String code, String memo, FaultData faultData, String system) {
        if (activity == null) {
            return;
        }
        Objects.toString(faultData);
        Intent intent = new Intent(activity, FittingSearchActivity.class);
        Bundle bundle = null;
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject dtcJsonobject = new JSONObject();
            jsonObject.put("vin", vin);
            // Any exception in this block is caught below, and the screen then opens with an empty
            // bundle. This includes a null faultData or one whose toString is not valid JSON.
            jsonObject.put("data", new JSONObject(faultData.toString()));
            dtcJsonobject.put("code", code);
            dtcJsonobject.put("memo", memo);
            String info = jsonObject.toString();
            String faultString = dtcJsonobject.toString();
            info = Base64.encodeToString(info.getBytes(), android.util.Base64.DEFAULT);
            faultString = Base64.encodeToString(faultString.getBytes(), android.util.Base64.DEFAULT);
            // Base64.DEFAULT inserts line breaks, so whitespace is stripped to leave one token.
            // The URL encoding below then escapes the '+', '/' and '=' that Base64 can emit.
            info = info.replaceAll("[\\s*\t\n\r]", "");
            faultString = faultString.replaceAll("[\\s*\t\n\r]", "");
            String encodeInfo = java.net.URLEncoder.encode(info, "utf-8");
            String encodeFault = java.net.URLEncoder.encode(faultString, "utf-8");
            // The caldevikFault config value, given with a built-in default, gets the theme
            // appended before c, p and r are added as query parameters.
            String url = CaldevikUtil.appendTheme(activity, NetworkUtils.UrlBuilder.getConfigValue("caldevikFault", "https://parts.example/fault"));
            url = NetworkUtils.UrlBuilder.build(false, url,
                    "c", encodeInfo,
                    "p", encodeFault,
                    "r", CaldevikManager.getInstance(activity).getPriceResultJson(memo));
            bundle = WebFragment.newArguments(url);

            // With no system name, memo is stored as the system and no fault code is kept.
            // Otherwise both the code and the system are stored.
            if (TextUtils.isEmpty(system)) {
                bundle.putString("KEY_SYSTEM", memo);
            } else {
                bundle.putString("KEY_FAULT_CODE", code);
                bundle.putString("KEY_SYSTEM", system);
            }

        } catch (Exception e) {
            e.printStackTrace();
            bundle = new Bundle();
        }
        intent.putExtras(bundle);
        startFittingSearch(activity, intent);


    }

}
