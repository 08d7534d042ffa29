package com.renvenix.x431pro.utils;

import android.content.Context;

/**
 * The process-wide keeper of the help links of online-programming fault codes.
 */
public final class DtcLinkManager {
    private static DtcLinkManager instance;
    public final Context context;

    private DtcLinkManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DtcLinkManager getInstance(Context context) {
        if (instance == null) {
            instance = new DtcLinkManager(context);
        }
        return instance;
    }
}
