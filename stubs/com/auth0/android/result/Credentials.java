// Stand-in for the Auth0 Android SDK's Credentials: the access token is what the app keeps.
package com.auth0.android.result;

import java.util.Date;

public class Credentials {
    public final String accessToken;

    public Credentials(String idToken, String accessToken, String type, String refreshToken, Date expiresAt, String scope) {
        this.accessToken = accessToken;
    }
}
