// Stand-in for DawnPro's ECU-file decryption (vendor library not available): every call fails with "FALSE".
package com.dawnpro.ecuup;

import android.util.Log;

public final class EncryptUtil {

    public static String a(String in, String fileId, String out) {
        Log.w("EncryptUtil", "ECU file decryption not available, file " + fileId + " not decrypted");
        return "FALSE";
    }
}
