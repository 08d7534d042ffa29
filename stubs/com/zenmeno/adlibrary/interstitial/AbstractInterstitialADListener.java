// Stand-in for the vendor ad SDK (com.zenmeno.adlibrary), which no registry serves: the interstitial ad callbacks; each does nothing unless overridden.
package com.zenmeno.adlibrary.interstitial;

import com.zenmeno.adlibrary.utils.AdError;

public abstract class AbstractInterstitialADListener {
    public void onADReceive() {
    }

    public void onNoAD(AdError adError) {
    }

    public void onADClicked() {
    }

    public void onADClosed() {
    }

    public void onADClickedByApp(String type, String url) {
    }

    public void onAdError(AdError adError) {
    }
}
