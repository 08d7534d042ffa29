package com.renvenix.im.db;

import android.content.Context;

import prefs.PreferenceStore;

/** The IM store of this device: which user's messages it holds. */
public final class ImDbManager {
    public static ImDbManager instance;
    public final Context context;

    private ImDbManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ImDbManager getInstance(Context context) {
        if (instance == null) {
            instance = new ImDbManager(context);
        }
        return instance;
    }

    /** The user the page signed in to IM as; later reads and writes are that user's. */
    public void setUserId(String userId) {
        PreferenceStore.getInstance(context).putString("im_user_id", userId == null ? "" : userId);
    }
}
