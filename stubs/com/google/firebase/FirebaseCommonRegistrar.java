// Stand-in for the two helpers of Firebase's FirebaseCommonRegistrar that the app calls (app name, safe token).
package com.google.firebase;

import android.content.Context;

public final class FirebaseCommonRegistrar {

    public static String a(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** Makes a value usable as one token of a version string: spaces and slashes become "_". */
    public static String b(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}
