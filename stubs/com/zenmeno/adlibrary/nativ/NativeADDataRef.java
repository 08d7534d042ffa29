// Stand-in for the vendor ad SDK (com.zenmeno.adlibrary), which no registry serves: one loaded native ad.
package com.zenmeno.adlibrary.nativ;

import android.view.View;

import java.util.List;

public interface NativeADDataRef {

    String getTitle();

    void onExposured(View view);

    void onClicked(View view);

    boolean isAPP();

    String getUrlType();

    int getProgress();

    List<String> getImgList();

    String getImgUrl();

    String getIconUrl();

    int getAPPStatus();

    double getAPPPrice();

    int getAPPScore();

    int getAdPatternType();

    String getDesc();

    String getClickUrl();

    long getDownloadCount();

    void negativeFeedback();

    boolean equalsAdData(NativeADDataRef nativeADDataRef);
}
