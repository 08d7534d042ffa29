package app.http;

import android.content.Context;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Builds the OkHttp clients of the network layer and holds the shared one.
 */
public final class ContextInitializer {

    private static volatile OkHttpClient client;
    private static Cache cache;

    private ContextInitializer() {
    }

    public static void init(Context context) {
        getClient(context);
    }

    public static void initialize(Context context) {
        getClient(context);
    }

    /** The shared client, built on the first call. */
    public static OkHttpClient getClient(Context context) {
        if (client == null) {
            synchronized (ContextInitializer.class) {
                if (client == null) {
                    client = createClient(context);
                }
            }
        }
        return client;
    }

    public static OkHttpClient getHttpClient(Context context) {
        return getClient(context);
    }

    /** A new client with 30 second timeouts and the common settings. */
    public static OkHttpClient createClient(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        configureBuilder(builder, context);
        configureBuilderExtras(builder, context);
        return builder.build();
    }

    public static OkHttpClient createHttpClient(Context context) {
        return createClient(context);
    }

    /** Response cache of 10 MB in the app's cache folder, one for all clients. */
    public static synchronized void configureBuilder(OkHttpClient.Builder builder, Context context) {
        if (cache == null && context != null && context.getCacheDir() != null) {
            cache = new Cache(new File(context.getCacheDir(), "http"), 10L * 1024 * 1024);
        }
        if (cache != null) {
            builder.cache(cache);
        }
    }

    /** Retries a request once more when its connection fails. */
    public static void configureBuilderExtras(OkHttpClient.Builder builder, Context context) {
        builder.retryOnConnectionFailure(true);
    }

    public static void applyConfig(OkHttpClient.Builder builder, Context context) {
        configureBuilder(builder, context);
    }

    public static void applyExtraConfig(OkHttpClient.Builder builder, Context context) {
        configureBuilderExtras(builder, context);
    }
}
