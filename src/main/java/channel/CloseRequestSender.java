package channel;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Client of a remote data channel: requests go to endpoint/path. channelId names the open channel
 * and sessionTime holds when it opened (0 once closed).
 */
public class CloseRequestSender {
    public final String tag = "CloseRequestSender";
    public final OkHttpClient client = new OkHttpClient();
    public String endpoint;
    public volatile String channelId = "";
    public final AtomicLong sessionTime = new AtomicLong();

    public void sendRequest(String path, String endpoint, byte[] body) throws IOException {
        Request request = new Request.Builder()
                .url(endpoint + "/" + path)
                .post(RequestBody.create(body, MediaType.get("application/octet-stream")))
                .build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
        }
    }
}
