// Stand-in for the Auth0 Android SDK's ParameterBuilder.
package com.auth0.android.authentication;

import java.util.HashMap;
import java.util.Map;

public class ParameterBuilder {
    public final Map<String, Object> values = new HashMap<>();

    public static ParameterBuilder newBuilder() {
        return new ParameterBuilder();
    }

    public ParameterBuilder set(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public Map<String, Object> asDictionary() {
        return new HashMap<>(values);
    }
}
