/*
 * Groups a raw Apache HttpResponse, its parsed OnlineServiceResponse and a success flag in public
 * fields that are read through final getters.
 */
package app.zalreren;

import org.apache.http.HttpResponse;

public final class HttpResponseHolder {

    public OnlineServiceResponse data;
    public HttpResponse response;
    public boolean success;

    public final HttpResponse getResponse() {
        return response;
    }

    public final OnlineServiceResponse getData() {
        return data;
    }

    public final boolean isSuccess() {
        return success;
    }
}
