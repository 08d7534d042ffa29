// Stand-in for the Auth0 Android SDK's BaseCallback: a result or an Auth0Exception.
package com.auth0.android.callback;

import com.auth0.android.Auth0Exception;

public interface BaseCallback<T, U extends Auth0Exception> {
    void onSuccess(T payload);

    void onFailure(U error);
}
