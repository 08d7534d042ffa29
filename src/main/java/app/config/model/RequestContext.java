/*
 * Mutable holder pairing an HTTP request spec, its payload arguments and the response data.
 */
package app.config.model;

import httprequest.HttpRequestSpec;
import httpresponse.ResponseData;

public final class RequestContext implements ResponseSource {
    public HttpRequestSpec request;
    public Object[] payload;
    public ResponseData response;
}
