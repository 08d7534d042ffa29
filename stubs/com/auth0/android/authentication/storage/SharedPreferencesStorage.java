// Stand-in for the Auth0 Android SDK's SharedPreferencesStorage; sign-in is not rebuilt, so it holds no credentials.
package com.auth0.android.authentication.storage;

public class SharedPreferencesStorage {
    /** Stored text of the key: none. */
    public String retrieveString(String key) {
        return null;
    }

    /** Stored number of the key: none. */
    public Long retrieveLong(String key) {
        return null;
    }

    /** Removes the key. */
    public void remove(String key) {
    }
}
