package net;

import app.http.RequestParams;

/** Stands in for the missing web-service request parameters that also carry the service method called. */
public class BaseFragment2 extends RequestParams {
    public final String method;

    public BaseFragment2(String method) {
        this.method = method;
    }
}
