package service;

import android.content.Context;

import app.net.BaseApi;

/** Stand-in for the client of the vehicle-model and repair-price services used by CaldevikManager. */
public class BeimaiRepository extends BaseApi {

    public BeimaiRepository(Context context) {
        super(context);
    }
}
