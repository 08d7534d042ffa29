package app.api;

import android.content.Context;

import app.net.BaseApi;

/** Server access for translation corrections (URL building and signing come from BaseApi). */
public class CorrectionApi extends BaseApi {

    public CorrectionApi(Context context) {
        super(context);
    }
}
