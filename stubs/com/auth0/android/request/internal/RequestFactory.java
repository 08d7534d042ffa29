// Stand-in for the Auth0 Android SDK's RequestFactory.
package com.auth0.android.request.internal;

public class RequestFactory {
    /** Adds the client's headers to a request before it is sent. */
    public void addMetrics(BaseRequest request) {
    }
}
