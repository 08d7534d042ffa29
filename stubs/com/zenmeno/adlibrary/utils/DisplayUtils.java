// Stand-in for the vendor ad SDK (com.zenmeno.adlibrary), which no registry serves: its display helpers.
package com.zenmeno.adlibrary.utils;

import android.content.Context;

public final class DisplayUtils {
    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
