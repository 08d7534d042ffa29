package app.auth.certificate;

/** Status code and body of an HTTP exchange. */
public final class HttpResponse {
    public final int code;
    public final byte[] body;

    public HttpResponse(int code, byte[] body) {
        this.code = code;
        this.body = body;
    }
}
