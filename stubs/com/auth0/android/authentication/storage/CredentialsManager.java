// Stand-in for the Auth0 Android SDK's CredentialsManager.
package com.auth0.android.authentication.storage;

import com.auth0.android.Auth0Exception;
import com.auth0.android.callback.BaseCallback;
import com.auth0.android.result.Credentials;

public class CredentialsManager extends BaseCredentialsManager {
    /** Saves the credentials of a web sign-in; sign-in is not rebuilt, so the storage keeps none. */
    public void saveCredentials(Credentials credentials) {
    }

    /** The callback of a refresh-token renewal (an anonymous class in the SDK): passes the renewal's outcome on. */
    public static class RenewCallback implements BaseCallback {
        public final BaseCallback callback;

        public RenewCallback(CredentialsManager manager, BaseCallback callback, String refreshToken) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(Object result) {
            callback.onSuccess(result);
        }

        @Override
        public void onFailure(Auth0Exception error) {
            callback.onFailure(new CredentialsManagerException("An error occurred while trying to use the Refresh Token to renew the Credentials."));
        }
    }
}
