// Stand-in for xUtils 2's ResponseInfo (com.lidroid.xutils, not served by any registry here): a finished request's
// result and the answer's headers.
package com.lidroid.xutils.http;

import org.apache.http.Header;

public final class ResponseInfo<T> {

    public final T result;
    private final Header[] headers;

    public ResponseInfo(T result, Header[] headers) {
        this.result = result;
        this.headers = headers;
    }

    public Header[] getAllHeaders() {
        return headers;
    }
}
