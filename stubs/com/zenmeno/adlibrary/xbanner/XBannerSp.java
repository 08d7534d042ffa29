// Stand-in for the vendor ad SDK (com.zenmeno.adlibrary), which no registry serves: the banner's preference store.
package com.zenmeno.adlibrary.xbanner;

import android.content.Context;

import com.zenmeno.adlibrary.utils.SpUtils;

public final class XBannerSp {
    public static void init(Context context) {
        SpUtils.init(context);
    }
}
