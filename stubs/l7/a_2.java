// Stand-in for the Auth0 Android SDK's (shrunk) Credentials: the access token is what the app keeps.
package l7;

import java.util.Date;

public class a_2 {
    public final String a;

    public a_2(String idToken, String accessToken, String type, String refreshToken, Date expiresAt, String scope) {
        this.a = accessToken;
    }
}
