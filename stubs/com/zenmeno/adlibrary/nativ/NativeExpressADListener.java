// Stand-in for the vendor ad SDK (com.zenmeno.adlibrary), which no registry serves: the native express ad callbacks.
package com.zenmeno.adlibrary.nativ;

import com.zenmeno.adlibrary.utils.AdError;

import java.util.List;

public interface NativeExpressADListener {
    void onNoAD(AdError adError);

    void onADLoaded(List<NativeExpressADView> views);

    void onADExposure(NativeExpressADView view);

    void onADClicked(NativeExpressADView view);

    void onADClosed(NativeExpressADView view);
}
