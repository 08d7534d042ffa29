/*
 * Concrete BaseApi subclass that only forwards its Context to BaseApi's constructor.
 */
package app.user;

import android.content.Context;

import app.net.BaseApi;

public final class DefaultApi extends BaseApi {
    public DefaultApi(Context context) {
        super(context);
    }
}
