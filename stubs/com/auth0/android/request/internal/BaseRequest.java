// Stand-in for the Auth0 Android SDK's BaseRequest; sign-in services are not rebuilt, so a started request fails.
package com.auth0.android.request.internal;

import com.auth0.android.Auth0Exception;
import com.auth0.android.authentication.ParameterBuilder;
import com.auth0.android.callback.BaseCallback;

import java.util.Map;

public class BaseRequest<T> {
    public final ParameterBuilder builder = ParameterBuilder.newBuilder();

    public BaseRequest<T> addParameters(Map<String, Object> parameters) {
        for (Map.Entry<String, Object> entry : parameters.entrySet()) {
            builder.set(entry.getKey(), entry.getValue());
        }
        return this;
    }

    public void start(BaseCallback callback) {
        callback.onFailure(new Auth0Exception("The sign-in service is not available."));
    }
}
