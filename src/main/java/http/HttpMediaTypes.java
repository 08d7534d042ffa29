package http;

import okhttp3.MediaType;

/** The media types of request bodies. */
public final class HttpMediaTypes {
    public static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private HttpMediaTypes() {
    }
}
