/*
 * Supplies one shared, stateless callback for permission results, which does nothing with the map
 * it receives.
 */
package com.belvorix.adas.api;

import androidx.activity.result.ActivityResultCallback;

import java.util.Map;

public final class ResultCallback implements ActivityResultCallback<Map<String, Boolean>> {

    public static final ResultCallback instance = new ResultCallback();

    // the permission result is ignored
    @Override
    public void onActivityResult(Map<String, Boolean> result) {
    }
}
