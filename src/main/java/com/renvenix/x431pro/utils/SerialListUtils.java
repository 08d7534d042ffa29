package com.renvenix.x431pro.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import prefs.PreferenceStore;

/**
 * The connector serial numbers of this tablet (current, car and heavy duty), each once.
 */
public final class SerialListUtils {

    private SerialListUtils() {
    }

    public static ArrayList<String> getSerialList(Context context) {
        PreferenceStore store = PreferenceStore.getInstance(context);
        ArrayList<String> serials = new ArrayList<>();
        for (String key : new String[]{"serialNo", "carSerialNo", "heavydutySerialNo"}) {
            String serial = store.getString(key);
            if (!TextUtils.isEmpty(serial) && !serials.contains(serial)) {
                serials.add(serial);
            }
        }
        return serials;
    }
}
