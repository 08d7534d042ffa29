/*
 * Opens the technician training screen: startGardaFen reads the user id and token from
 * PreferenceStore, builds a version label, app id and language code, and starts GardaFenActivity
 * with them as intent extras, but only when LoginHelper.requireLogin returns true.
 */
package app.gardafen;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.SuperActivity;
import com.renvenix.x431pro.module.gardaFen.GardaFenActivity;
import com.renvenix.x431pro.utils.AppNameUtil;
import com.renvenix.x431pro.utils.AppUtils;

import config.AppConfig;
import prefs.PreferenceStore;

import launch.ActivityLaunchHelper;

import app.device2.LoginHelper;

import report.ReportTextBinder;

/**
 * PackageName : gardafen
 * Description : Utility helper for launching the Tech Train page.
 */
public final class GardaFenLauncher {
    /**
     * @Title: startGardaFen
     * @Description: 技术员培训
     */
    public static void startGardaFen(BaseActivity context) {
        String userId = PreferenceStore.getInstance(context).getString("user_id");
        String ver = AppNameUtil.getAppName(context);
        try {
            // Looks up this app's own package to append " V" and its versionName, so app name "X"
            // with versionName "1.2" gives "X V1.2"; if the lookup throws, ver stays the bare app
            // name.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (!TextUtils.isEmpty(info.versionName)) {
                ver += " V" + info.versionName;//版本号
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String app_id = AppConfig.appId;
        String lan = "en";
        // Any locale that ReportTextBinder does not report as Chinese falls back to "en".
        if (ReportTextBinder.isChinese()) {
            lan = "cn";
        }
        String golo_token = PreferenceStore.getInstance(context).getString("token");
        int loginType = GardaFenActivity.loginType;

        if (LoginHelper.requireLogin(context, 3)) {

            Intent intent = new Intent(context, GardaFenActivity.class);
            intent.putExtra("user_id", userId);
            intent.putExtra("ver", ver);
            // An empty or null AppConfig.appId is replaced by the fixed default id.
            intent.putExtra("app_id", TextUtils.isEmpty(app_id) ? "6021" : app_id);
            intent.putExtra("lan", lan);
            intent.putExtra("golo_token", golo_token);

            // When ActivityLaunchHelper is enabled it starts the intent; otherwise SuperActivity
            // wraps the intent and AppUtils launches it.
            if (ActivityLaunchHelper.isEnabled()) {
                ActivityLaunchHelper.launch(context, intent);
            } else {
                AppUtils.launchActivity(context, GardaFenActivity.class, SuperActivity.wrapIntent(context, intent));
            }
        }
    }

}
