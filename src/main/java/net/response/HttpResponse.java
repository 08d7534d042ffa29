package net.response;

/** An HTTP response as HttpCallback gets it: its body, read as T. */
public final class HttpResponse<T> {
    public final T body;

    public HttpResponse(T body) {
        this.body = body;
    }
}
