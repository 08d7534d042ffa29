// Stand-in for the vendor ad SDK (com.zenmeno.adlibrary), which no registry serves: its account. No ad account is set here, so the SDK's requests are not made and no ad is delivered.
package com.zenmeno.adlibrary.utils;

public final class LUAsdk {
    public static String sAppid = "";
    public static String ip = "";
    private static String key = "";

    public static String getKey() {
        return key;
    }
}
