// Stand-in for the Auth0 Android SDK's Credentials: the access token is what the app keeps; a web sign-in's result also needs its header and payload for the OE login to go on.
package com.auth0.android.result;

import java.util.Date;

public class Credentials {
    public final String accessToken;
    public String header;
    public String payload;

    public Credentials(String idToken, String accessToken, String type, String refreshToken, Date expiresAt, String scope) {
        this.accessToken = accessToken;
    }
}
