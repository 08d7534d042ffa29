/*
 * BaseApi subclass that only forwards its Context to the BaseApi constructor.
 */
package app.elnorel;

import android.content.Context;

import app.net.BaseApi;

public final class MogoContextBase extends BaseApi {

    public MogoContextBase(Context context) {
        super(context);
    }
}
