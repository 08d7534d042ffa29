/*
 * A web screen that opens the smart repair site for a fault code and keeps a floating button
 * available to jump back to diagnosis. getUrl builds the page address from stored login data,
 * extras of the current intent and the current diagnosis report; loadWebContent loads it when the
 * fragment is added, and onNewIntent reloads it when a new code arrives. After each resume the
 * button is shown after a delay, first asking for the overlay permission on API 23 and later, with
 * request code 100 handled in onActivityResult. Closing the screen removes the popup and sends an
 * analytics event.
 */
package com.renvenix.x431pro.module.IRepair;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseWebActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.WebFragment;
import com.renvenix.x431pro.utils.FloatingButtonUtil;
import com.renvenix.x431pro.utils.NetworkUtils;

import analytics.SensorsDataUtils;

import app.device2.LoginHelper;

import org.json.JSONObject;

import prefs.PreferenceStore;

import com.renvenix.x431pro.utils.FloatingButtonUtil;

import toast.ToastUtils;

import app.util2.CoreUtils;

import app.diag.DiagnoseFlowManager;

/**
 * 原厂维修程序Activity
 */
public class IRepairActivity extends BaseWebActivity {
    public static final int DEFAULT_ACTIVITY_INDEX = 0;
    /**
     * Intent read by getUrl; taken from getIntent on first use and replaced by each onNewIntent
     * that carries a code.
     */
    public Intent intent;
    /**
     * True between onResume and onPause; the delayed task checks it and does nothing if the screen
     * was left within the 500 ms.
     */
    public boolean isResumed;
    /** Set by the page's web fragment; reloads it with a new address. */
    public BaseWebActivity.WebLoadListener urlLoadListener;

    @Override
    public final String getPageTitle() {
        return getString(R.string.original_repair_program);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent without a code is ignored, and the page and earlier parameters stay as they
        // are. Nothing happens while urlLoadListener is still null.
        if (urlLoadListener != null && !TextUtils.isEmpty(intent.getStringExtra("code"))) {
            CoreUtils.log("repair_dev", "IRepairActivity onNewIntenturl reload URL");
            this.intent = intent;
            urlLoadListener.loadUrl(getUrl());
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        isResumed = true;
        // Each resume posts a new delayed task, which checks the permission and shows the button
        // once the delay has passed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isResumed) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= 23) {
                    // Without the permission the settings page is opened and the button isn't
                    // shown here; onActivityResult shows it if the permission is then granted.
                    if (!Settings.canDrawOverlays(context)) {
                        //没有浮窗权限
                        ToastUtils.show(context, R.string.authorization_request);
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 100);
                        return;
                    }
                }
                FloatingButtonUtil.showFloatWindow(IRepairActivity.this);
            }
        }, 500);

    }

    @Override
    public final void onPause() {
        isResumed = false;
        super.onPause();
    }

    @TargetApi(23)
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode isn't used; the permission itself is checked again after a 1 s delay.
        if (100 == requestCode) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!Settings.canDrawOverlays(context)) {
                        //没有浮窗权限
                        ToastUtils.show(context, R.string.authorization_failure);
                    } else {
                        ToastUtils.show(context, R.string.authorization_success);
                        FloatingButtonUtil.showFloatWindow(IRepairActivity.this);
                    }

                }
            }, 1000);

        }
        // Every request code, 100 included, is passed to the superclass; for 100 this happens
        // before the delayed check runs.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void loadWebContent() {
        // The address is built once, when the fragment is added; later reloads go through
        // urlLoadListener.
        addFragment(WebFragment.class.getName(), WebFragment.newArguments(getUrl()));

    }

    @Override
    public final String getUrl() {
        // Falls back to the launch intent, so the first load uses its extras.
        if (intent == null) {
            intent = getIntent();
        }
        // 基础地址后依次为参数名、参数值
        String[] params = new String[25];
        // Entry 0 is the base address, looked up under the repairRepairGuide_new key with a fixed
        // default; entries 1 to 24 form twelve name/value pairs.
        params[0] = NetworkUtils.UrlBuilder.getUrl("repairRepairGuide_new", "https://cicp.vendor.example/#/SmartMaintenance");
        params[1] = "neededHeadFooter";
        params[2] = "1";
        params[3] = "originType";
        params[4] = "pad";
        params[5] = "unionid";
        params[6] = PreferenceStore.getInstance(GDApplication.appContext).getString("user_id");
        params[7] = "token";
        params[8] = PreferenceStore.getInstance(GDApplication.appContext).getString("token");
        params[9] = "access_token";
        params[10] = LoginHelper.getAccessToken2();
        params[11] = "fault_code";
        // Code, VIN, theme and colour come from the current intent, so a new intent from
        // onNewIntent changes them; missing extras give null values.
        params[12] = intent.getStringExtra("code");
        params[13] = "sn";
        params[14] = PreferenceStore.getInstance(context).getString("serialNo");
        params[15] = "vin";
        params[16] = intent.getStringExtra("vin");
        params[17] = "brand";
        // Brand and year come from the diagnosis report current at the time of the call.
        params[18] = DiagnoseFlowManager.getInstance().getCurrentReport().getCar_series();
        params[19] = "year";
        params[20] = DiagnoseFlowManager.getInstance().getCurrentReport().getYear();
        params[21] = "theme";
        params[22] = intent.getStringExtra("theme");
        params[23] = "bg_color";
        params[24] = intent.getStringExtra("bg_color");
        String url = NetworkUtils.UrlBuilder.buildUrl(false, params);
        // Only the base address is logged, not the full address with its parameters.
        FloatingButtonUtil.logMessage("url=" + params[0]);
        CoreUtils.log("repair_dev", "url=" + params[0]);
        return url;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The popup is removed before the analytics event is built.
        FloatingButtonUtil.cancelPopup();
        JSONObject sensorsData = SensorsDataUtils.getCarProperties();
        try {
            String type = SensorsDataUtils.getDiagnosticType();
            // The diagnosis type is added only when it isn't empty; an exception while adding it
            // is logged and the event is still sent.
            if (!TextUtils.isEmpty(type)) {
                sensorsData.put("diagnosis_type", type);
            }
        } catch (Exception te) {
            CoreUtils.logError("SensorsDataUtils", Log.getStackTraceString(te));
        }
        SensorsDataUtils.trackEventWithProperties("EndSmartRepair", sensorsData);
    }

    @Override
    public final void initExtraButton() {
        // The popup is cancelled before the superclass sets up its extra button.
        FloatingButtonUtil.cancelPopup();
        super.initExtraButton();
    }


}
