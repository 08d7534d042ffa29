// Stand-in for the vendor's cloud services: one small HTTP/SOAP server on loopback (JDK com.sun.net.httpserver),
// started with the program; each part registers the endpoints its jobs call in its own <Part>Endpoints file.
package cloud;

import android.content.Context;
import android.content.SharedPreferences;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class CloudServer {

    /** Answers one request; an exception becomes a 500 reply. */
    public interface Handler {
        void handle(Exchange exchange) throws Exception;
    }

    private static CloudServer current;

    private final HttpServer server;
    private volatile CloudData data;
    private final String baseUrl;
    /** The app's server settings (config.ConfigStore keys) and the values they get: URLs on this server. */
    private final Map<String, String> settings = new LinkedHashMap<>();

    private CloudServer(File dataDir) throws IOException {
        data = new CloudData(dataDir);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "cloud-server");
            t.setDaemon(true);
            return t;
        }));
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        settings.put("cloud_base_url", baseUrl);
        registerParts(this);
        server.start();
    }

    /** Every part's endpoints: one line a part. */
    private static void registerParts(CloudServer s) {
        CloudEndpoints.register(s);
        AccountEndpoints.register(s);
        InfraEndpoints.register(s);
        UpgradeEndpoints.register(s);
        EcuEndpoints.register(s);
        AdasEndpoints.register(s);
        VinEndpoints.register(s);
        DiagnosisSessionEndpoints.register(s);
        ReportEndpoints.register(s);
        BillingEndpoints.register(s);
        DiagnosisCarEndpoints.register(s);
        DiagnosisRecordsEndpoints.register(s);
    }

    /**
     * Starts the server on a free loopback port with its data in dataDir. One server serves a process: a new
     * start keeps the running one (and so its address, which the app may hold) and gives it dataDir.
     */
    public static synchronized CloudServer start(File dataDir) throws IOException {
        if (current != null) {
            current.data = new CloudData(dataDir);
        } else {
            current = new CloudServer(dataDir);
        }
        return current;
    }

    /** Starts the server and points every server setting of the app at it (the one call of the start and the tests). */
    public static CloudServer startForApp(Context context, File dataDir) throws IOException {
        CloudServer s = start(dataDir);
        s.pointAppAt(context);
        return s;
    }

    public static synchronized void stop() {
        if (current != null) {
            current.server.stop(0);
            current = null;
        }
    }

    /** The running server, or null. */
    public static synchronized CloudServer current() {
        return current;
    }

    /** Writes the settings into the table config.ConfigStore reads (its "server_config" preferences). */
    public void pointAppAt(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("server_config", Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> e : settings.entrySet()) {
            editor.putString(e.getKey(), e.getValue());
        }
        editor.commit();
    }

    /** Serves requests under /key and sets the app's server setting key to that URL. */
    public void handle(String key, Handler handler) {
        setting(key, baseUrl + "/" + key);
        handlePath("/" + key, handler);
    }

    /** Serves requests whose path starts with path (for addresses the app builds itself on cloud_base_url). */
    public void handlePath(String path, Handler handler) {
        server.createContext(path, http -> new Exchange(http, this.data).run(handler));
    }

    /** Sets an app server setting that is not one of this server's URLs. */
    public void setting(String key, String value) {
        settings.put(key, value);
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** The URL of a server setting handled here. */
    public String url(String key) {
        return settings.get(key);
    }

    public CloudData data() {
        return data;
    }
}
