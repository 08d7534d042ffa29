/*
 * Opens the diagnose community screen after a login check. The stored user id and token, a product
 * and version label, and a language code are passed as extras. The tile's use is recorded with
 * HomePageItems, and the click is reported to analytics, whether or not the screen opens.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.SuperActivity;
import com.renvenix.x431pro.module.gardaFen.GardaFenActivity;
import com.renvenix.x431pro.utils.AppUtils;
import app.device2.LoginHelper;
import launch.ActivityLaunchHelper;
import prefs.PreferenceStore;
import prefs.PreferenceConstants;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DiagnoseCommunityClickListener implements View.OnClickListener {
    public final Activity activity;

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The stored activity must be a BaseActivity, or this cast throws ClassCastException.
        BaseActivity baseActivity = (BaseActivity) this.activity;
        String userId = PreferenceStore.getInstance(baseActivity).getString("user_id");
        // The label is the product name, with " V" and the installed versionName added when that
        // is not empty; for example, name "Pro" and versionName "8.0" give "Pro V8.0". If the
        // package lookup fails, only the product name is sent.
        String version = AppUtils.getProductName(baseActivity);
        try {
            String versionName = baseActivity.getPackageManager().getPackageInfo(baseActivity.getPackageName(), 0).versionName;
            if (!TextUtils.isEmpty(versionName)) {
                version = version + " V" + versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String defaultKey = PreferenceConstants.defaultKey;
        // "cn" for a Chinese locale, otherwise "en".
        String language = AppUtils.isChineseLocale() ? "cn" : "en";
        String token = PreferenceStore.getInstance(baseActivity).getString("token");
        int launchFlag = GardaFenActivity.loginType;
        // The screen opens only when requireLogin(..., 3) returns true.
        if (LoginHelper.requireLogin(baseActivity, 3)) {
            Intent intent = new Intent(baseActivity, GardaFenActivity.class);
            intent.putExtra("user_id", userId);
            intent.putExtra("ver", version);
            intent.putExtra("app_id", "YOUR_APP_ID");
            intent.putExtra("lan", language);
            intent.putExtra("golo_token", token);
            // When ActivityLaunchHelper is enabled it starts the intent; otherwise the intent goes
            // through SuperActivity.prepareIntent and AppUtils.startActivity.
            if (ActivityLaunchHelper.isEnabled()) {
                ActivityLaunchHelper.launch(baseActivity, intent);
            } else {
                AppUtils.startActivity(baseActivity, GardaFenActivity.class, SuperActivity.prepareIntent(baseActivity, intent));
            }
        }
        HomePageItems.notifyHomePageItem(this.activity, R.string.diagnose_community);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public DiagnoseCommunityClickListener(Activity activity) {
        this.activity = activity;
    }
}
