package app.user;

import android.content.Context;

import app.net.BaseApi;

/**
 * Client of the user centre's own addresses (the dealer's e-mail code): server settings, HTTP client and JSON of BaseApi.
 */
public class ApiClientA extends BaseApi {

    public ApiClientA(Context context) {
        super(context);
    }
}
