package app.orderpay;

import android.content.Context;

/** A file that FileRequestHelper fetches from the file server: where it is and who hears the answer. */
public class RequestParams {
    /** Told the file's bytes (null when the request failed) under the request's key and session. */
    public interface ResponseCallback {
        void onResponse(String key, String sessionId, byte[] body);
    }

    public final Context context;
    public ResponseCallback callback;
    public String key;
    public String token;
    /** The folder of the file server the file is under. */
    public String path = "";
    public String url;

    public RequestParams(Context context) {
        this.context = context;
    }
}
