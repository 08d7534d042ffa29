// Stand-in for the Auth0 Android SDK's AuthenticationAPIClient: account, HTTP client, JSON, request factory, error builder.
package com.auth0.android.authentication;

public class AuthenticationAPIClient {
    public com.auth0.android.Auth0 auth0;
    public okhttp3.OkHttpClient client;
    public com.google.gson.Gson gson;
    public com.auth0.android.request.internal.RequestFactory factory;
    public com.auth0.android.request.ErrorBuilder authErrorBuilder;
}
