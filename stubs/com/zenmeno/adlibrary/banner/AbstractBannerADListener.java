// Stand-in for the vendor ad SDK (com.zenmeno.adlibrary), which no registry serves: the banner ad callbacks; each does nothing unless overridden.
package com.zenmeno.adlibrary.banner;

import com.zenmeno.adlibrary.utils.AdError;

public abstract class AbstractBannerADListener {
    public void onADReceiv() {
    }

    public void onADExposure() {
    }

    public void onNoAD(AdError adError) {
    }

    public void onADClicked() {
    }

    public void onADClickedByApp(String type, String url) {
    }

    public void onADError(AdError adError) {
    }
}
