// Stand-in for the Auth0 Android SDK's SimpleRequest, a request to one URL.
package com.auth0.android.request.internal;

public class SimpleRequest<T> extends BaseRequest<T> {
    public SimpleRequest(okhttp3.HttpUrl url, okhttp3.OkHttpClient client, com.google.gson.Gson gson, com.auth0.android.request.ErrorBuilder errorBuilder) {
    }
}
