package app.orderpay;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Fetches the file of a RequestParams and hands its bytes to the request's callback. */
public final class RequestTask implements Runnable {
    public final RequestParams params;
    public final String sessionId;

    public RequestTask(RequestParams params, String sessionId) {
        this.params = params;
        this.sessionId = sessionId;
    }

    @Override
    public void run() {
        byte[] body = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(params.url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                body = out.toByteArray();
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (params.callback != null) {
            params.callback.onResponse(params.key, sessionId, body);
        }
    }
}
