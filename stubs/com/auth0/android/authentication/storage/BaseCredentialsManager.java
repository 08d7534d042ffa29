// Stand-in for the Auth0 Android SDK's BaseCredentialsManager: the API client, the storage and the expiry checks.
package com.auth0.android.authentication.storage;

import com.auth0.android.authentication.AuthenticationAPIClient;

public class BaseCredentialsManager {
    public AuthenticationAPIClient authenticationClient;
    public Object storage;

    /** Current time in ms. */
    public long getCurrentTimeInMillis() {
        return System.currentTimeMillis();
    }

    /** True when the expiry (ms) falls within minTtl seconds from now. */
    public boolean willExpire(Long expiresAt, long minTtl) {
        return expiresAt == null || expiresAt.longValue() <= getCurrentTimeInMillis() + minTtl * 1000;
    }
}
