/*
 * Opens a web page from the host fragment's context after two checks: with no network it shows a
 * retry toast, and with no stored UserInfo it returns silently. Otherwise it appends serial
 * number, user id, language, theme colour and access token as query parameters to a configured
 * URL. It then starts the web activity with a title from a string resource.
 */
package com.renvenix.x431pro.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.UrlFormatter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import user.UserInfo;
import prefs.PreferenceStore;
import app.device2.AreaUpdater;
import app.device2.LoginHelper;
import app.device2.ThemeUtils;
import app.locale.LocaleUtils;

public final class LmpSgwClickListener implements View.OnClickListener {
    public final ManagementFragment host;

    @Override
    @SensorsDataInstrumented
    public void onClick(View clicked) {
        Context context = host.mContext;
        boolean updated = AreaUpdater.updated;
        if (!NetworkUtils.isNetworkConnected(context)) {
            Toast.makeText(context, R.string.onlineprogramming_network_error_retry, 0).show();
            // The click is reported on every exit path, so each early return repeats the tracking
            // call.
            SensorsDataAutoTrackHelper.trackViewOnClick(clicked);
            return;
        }
        // Reads the base URL from network settings under this key, with a built-in default passed
        // alongside.
        String url = NetworkUtils.getUrl(context, "matco_lmp_vw_sgw", "https://europe-lmp.service.example/LMP/#/h5Detail?");
        UserInfo userInfo = PreferenceStore.getInstance(context).getObject(UserInfo.class);
        if (userInfo == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(clicked);
            return;
        }
        String sn = AppUtils.getSerialNo(context);
        String accessToken = LoginHelper.getAccessToken2();
        NormalWebActivity.startWebActivityWithoutHome(context, NetworkUtils.UrlBuilder.build(false, url, "sn", sn, "user_id", userInfo.getUser_id(), "lang", LocaleUtils.getLanguage2(), "bg_color", UrlFormatter.getColorText(context, ThemeUtils.getThemeColor(context)), "access_token", accessToken), context.getString(R.string.vag_sgw_2));
        SensorsDataAutoTrackHelper.trackViewOnClick(clicked);
    }

    public LmpSgwClickListener(ManagementFragment host) {
        this.host = host;
    }
}
