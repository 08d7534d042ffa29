// Stand-in for the vendor ad SDK (com.zenmeno.adlibrary), which no registry serves: its text check.
package com.zenmeno.adlibrary.utils;

public final class StringUtil {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
