// Stand-in for the vendor ad SDK (com.zenmeno.adlibrary), which no registry serves: the splash ad callbacks.
package com.zenmeno.adlibrary.splash;

import com.zenmeno.adlibrary.utils.AdError;

public interface SplashADListener {
    void onADDismissed();

    void onNoAD(AdError adError);

    void onADPresent();

    void onADClicked();

    void onADClickedByApp(String type, String url);

    void onADExposure();

    void onAdError(AdError adError);
}
