package app.service;

import android.content.Context;

import app.net.BaseApi;

/**
 * Client of the card service that lists the services opened for a serial number; the caller
 * builds and signs the query.
 */
public final class ServiceInfoFetcher extends BaseApi {

    public ServiceInfoFetcher(Context context) {
        super(context);
    }
}
