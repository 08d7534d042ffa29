// Stand-in for the Auth0 Android SDK's Auth0Exception: a sign-in error with its message.
package com.auth0.android;

public class Auth0Exception extends RuntimeException {
    public Auth0Exception(String message) {
        super(message);
    }
}
