/*
 * Shows or hides a banner container as the banner ad SDK reports results, and tracks banner
 * clicks. Visibility changes are posted through the supplied handler rather than applied directly
 * in the callback.
 */
package app.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.JsonHelper;
import android.view.View;
import android.view.ViewGroup;

import com.zenmeno.adlibrary.banner.AbstractBannerADListener;
import com.zenmeno.adlibrary.utils.AdError;
import com.zenmeno.adlibrary.utils.GDTLogger;

import app.orderpay.Analytics;

import app.util2.CoreUtils;

public final class BannerAdListener extends AbstractBannerADListener {
    public final Handler handler;
    public final ViewGroup container;
    public final Activity activity;

    public BannerAdListener(Handler handler, ViewGroup container, Activity activity) {
        this.handler = handler;
        this.container = container;
        this.activity = activity;
    }

    @Override
    public void onADReceiv() {
        // Posted so the container becomes visible on the handler's thread, whatever thread the SDK
        // calls back on.
        handler.post(new Runnable() {
            @Override
            public void run() {
                container.setVisibility(View.VISIBLE);
            }
        });
        CoreUtils.logErrorTag("AdUtil", "AdUtil Im--onADReceiv-");
    }

    @Override
    public void onNoAD(AdError adError) {
        CoreUtils.logErrorTag("AdUtil", "showAdIm--onNoAD-");

        // With no ad, the container is set to GONE, so it also gives up its layout space.
        handler.post(new Runnable() {
            @Override
            public void run() {
                container.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onADClicked() {
        GDTLogger.i("ON mXBanner Clicked");
        // Tracked under the same labels as an interstitial click in AdManager.
        JsonHelper.trackClick(activity, Analytics.AnalyticsHolder.INSTANCE,
                "\u5e7f\u544a_\u5916\u90e8\u5e7f\u544a", "AD_External", "", 1);
    }
}
