// Stand-in for the vendor ad SDK (com.zenmeno.adlibrary), which no registry serves: its interstitial ad. The ad server is not rebuilt: a request answers onNoAD.
package com.zenmeno.adlibrary.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zenmeno.adlibrary.utils.AdError;

public class InterstitialAD {
    public final Activity activity;
    public final String posId;

    public InterstitialAD(Activity activity, String posId, String ext, String cacheKey, boolean useCache) {
        this.activity = activity;
        this.posId = posId;
    }

    /** Requests the ad; its answer goes to listener. */
    public void setSplashADListener(final AbstractInterstitialADListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(new AdError());
            }
        });
    }

    public void close() {
    }
}
