/*
 * Concrete BaseApi subclass that adds nothing beyond passing its Context to BaseApi.
 */
package app.user;

import android.content.Context;

import app.net.BaseApi;

public final class GenericApi extends BaseApi {
    public GenericApi(Context context) {
        super(context);
    }
}
