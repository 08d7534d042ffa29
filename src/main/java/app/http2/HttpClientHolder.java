/*
 * Lazily creates one shared Apache HttpClient and keeps it in a public static field that getClient
 * hands out to callers.
 */
package app.http2;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public final class HttpClientHolder {

    public static HttpClient client;

    public static HttpClient getClient() {
        if (client == null) {
             client = new DefaultHttpClient();
        }
        return client;
    }

}
