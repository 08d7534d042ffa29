/*
 * Routes a tapped banner item by its type string. It first records two analytics events and logs
 * the tap, then reads the item's click URL and rewrites it with AdManager.buildAdUrl. Type 2 opens
 * the result in ADShowActivity, type 3 broadcasts it as a command, and type 4 hands it to
 * AdManager. The AdManager and the Activity are fixed at construction and are shared by every
 * click.
 */
package app.ad;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.x431pro.module.ad.ADShowActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.zenmeno.adlibrary.utils.GDTLogger;
import com.zenmeno.adlibrary.xbanner.XBanner;

import java.util.Map;

import analytics.AnalyticsReporter;
import app.orderpay.Analytics;
import app.util2.CoreUtils;

/**
 * Handles clicks on ad banner items.
 */
public final class AdBannerClickListener implements XBanner.OnItemClickListener {
    public final AdManager helper;
    public final Activity activity;

    public AdBannerClickListener(AdManager helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public final void onItemClick(XBanner banner, Map<String, String> map, String adType, View view, int position) {
        Analytics.AnalyticsHolder.INSTANCE.onEvent(AppUtils.getTrackingId(activity), "广告_" + adType);
        AnalyticsReporter.trackFuncClick("AD_" + adType, "", 1);
     String clickUrl = map.get("clickUrl");
        GDTLogger.i("ON XBanner Clicked");
        CoreUtils.log("AdUtil", "AdUtil--onADClickedByApp-type:" + adType + ",url:" + clickUrl);
        // An item without a click URL stops here, after the analytics events and log lines have
        // already run.
        if (TextUtils.isEmpty(clickUrl)) {
            return;
        }
        // adType must be a decimal integer; a non-numeric value makes Integer.valueOf throw
        // NumberFormatException.
        int widgetType = Integer.valueOf(adType);
        clickUrl = AdManager.buildAdUrl(clickUrl, adType);
        // Any type other than 2, 3 or 4 falls through, so nothing is opened.
        switch (widgetType) {
            case 2:
                // Show the link in the ad page
                Intent intent = new Intent(activity, ADShowActivity.class);
                intent.putExtra("url", clickUrl);
                activity.startActivity(intent);
                break;
            case 3:
                // Internal function
                Intent i = new Intent("AD_INTERNAL_FUNCTION");
                i.putExtra("cmd", clickUrl);
                activity.sendBroadcast(i);
                break;
            case 4:
                helper.openExternalUrl(clickUrl, activity);
                break;
        }
    }
}
