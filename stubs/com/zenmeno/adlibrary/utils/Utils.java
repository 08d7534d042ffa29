// Stand-in for the vendor ad SDK (com.zenmeno.adlibrary), which no registry serves: its helpers: the cached file name of an image address, and an empty-text check.
package com.zenmeno.adlibrary.utils;

public final class Utils {
    public static String getImgFileName(String url) {
        return UrlUtils.encryptMD5ToString(url) + ".png";
    }

    public static boolean isStringEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
