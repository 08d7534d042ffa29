package com.renvenix.x431pro.widget;

import android.content.Context;

import prefs.PreferenceStore;

/**
 * The password the login dialog remembered with its user name (login_username, login_password).
 */
public class PasswordStore {
    private final PreferenceStore store;

    public PasswordStore(Context context) {
        store = PreferenceStore.getInstance(context);
    }

    /** The remembered password of this user name, or "" when another name was remembered. */
    public String getPassword(String userName) {
        if (userName == null || !userName.equals(store.getString("login_username"))) {
            return "";
        }
        return store.getString("login_password");
    }
}
