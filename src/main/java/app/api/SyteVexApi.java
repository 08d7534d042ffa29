package app.api;

import android.content.Context;

import app.net.BaseApi;

/** The vendor service that keeps which TPMS guns are bound to a connector serial number and user. */
public final class SyteVexApi extends BaseApi {

    public SyteVexApi(Context context) {
        super(context);
    }
}
