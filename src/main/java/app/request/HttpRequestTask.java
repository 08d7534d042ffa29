/*
 * Fetches a URL and reports the outcome to a Handler as messages: what 22 carries the UTF-8
 * response body and 20 the URL, while 21 carries the exception on any failure. Headers are built
 * from the product pair and the OS and app versions before the request runs, and once a handler is
 * present the finally block notifies GridAdapter.instance however the attempt ends.
 */
package app.request;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import app.util.Pair;

import java.util.HashMap;

public final class HttpRequestTask extends RenteBexInfo {
    public String appVersion;
    public Handler handler;
    public HashMap headers;
    public Pair productInfo;
    public String osVersion;
    public String url;

    public HttpRequestTask(final String url, final String applicationVersion, final String operatingSystemVersion, final Pair productInfo, final Handler handler2) {
        this.handler = handler2;
        this.url = url;
        this.appVersion = applicationVersion;
        this.osVersion = operatingSystemVersion;
        this.productInfo = productInfo;
        this.headers = new HashMap();
    }

    public final void buildHeaders() {
        // Format is first/second/osVersion/appVersion/Android, e.g. productInfo ("Shop","2.1"), OS
        // "9" and app "1.0" give Shop/2.1/9/1.0/Android.
        this.headers.put("User-Agent", String.format("%s/%s/%s/%s/Android", (String) this.productInfo.first, (String) this.productInfo.second, this.osVersion, this.appVersion));
        this.headers.put("Accept-Language", "en-us");
    }

    @Override
    public final void run() {
        // With no handler there is nowhere to report, so the task returns before the request and
        // before the GridAdapter notification in finally.
        if (this.handler == null) {
            return;
        }
        try {
            this.buildHeaders();
            final NetworkRequest request = ConnectHelper.requestFactory.newRequest();
            ((DefaultNetworkRequest) request).uri = Uri.parse(this.url);
            ((DefaultNetworkRequest) request).headers = this.headers;
            final int statusCode = ((DefaultNetworkRequest) request).execute();
            // Any status but 200 becomes an exception, so it reaches the handler as message 21
            // like every other failure.
            if (statusCode != 200) {
                throw new Exception("Network Connection Error with wrong http code: " + statusCode);
            }
            final String s = new String(((DefaultNetworkRequest) request).responseBody, "UTF-8");
            // The body is sent before the URL message, so the handler sees them in that order.
            this.handler.sendMessage(Message.obtain(this.handler, 22, s));
            this.handler.sendMessage(Message.obtain(this.handler, (int)20, this.url));
            String.format("%s/%s/%s/%s/Android", (String) this.productInfo.first, (String) this.productInfo.second, this.osVersion, this.appVersion);
            boolean debug = BaseFragment2.debugEnabled;
        }
        catch (Exception exception) {
            this.handler.sendMessage(Message.obtain(this.handler, 21, exception));
        }
        finally {
            // Runs after both success and failure, so GridAdapter learns of the finished task
            // either way.
            GridAdapter.instance.taskFinished(this);
        }
    }
}
