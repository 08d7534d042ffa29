// Stand-in for the vendor ad SDK (com.zenmeno.adlibrary), which no registry serves: its request addresses (on the ad server, which is not here) and the MD5 key of an address.
package com.zenmeno.adlibrary.utils;

import android.content.Context;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class UrlUtils {
    public static String getSplash(Context context, String posId, String ext) {
        return LUAsdk.ip + "/ad?appid=" + LUAsdk.sAppid + "&posid=" + posId + "&ext=" + ext;
    }

    public static String setDisplayevent(String viewId) {
        return LUAsdk.ip + "/display?viewid=" + viewId;
    }

    public static String setClickevent(String clickId) {
        return LUAsdk.ip + "/click?clickid=" + clickId;
    }

    public static String encryptMD5ToString(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes());
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
