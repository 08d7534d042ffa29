/*
 * Empty BaseApi subclass that only passes its Context to the parent.
 */
package app.api;

import android.content.Context;

import app.net.BaseApi;

public final class ApiClientStubOne extends BaseApi {
    public ApiClientStubOne(Context context) {
        super(context);
    }
}
