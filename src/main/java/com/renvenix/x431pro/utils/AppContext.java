package com.renvenix.x431pro.utils;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** Stand-in for the app's shared HTTP holder: one OkHttpClient for cloud calls and downloads. */
public final class AppContext {

    private static volatile AppContext instance;

    public final OkHttpClient client;
    public final OkHttpClient httpClient;
    public final OkHttpClient okHttpClient;
    private OkHttpClient uploadHttpClient;
    public final FileDownloader downloader = new FileDownloader();
    public final FileDownloader imageDownloader = new FileDownloader();

    private AppContext() {
        client = buildClient(new OkHttpClient.Builder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS));
        httpClient = client;
        okHttpClient = client;
    }

    public static AppContext getInstance() {
        if (instance == null) {
            synchronized (AppContext.class) {
                if (instance == null) {
                    instance = new AppContext();
                }
            }
        }
        return instance;
    }

    public static AppContext getInstance(Context context) {
        return getInstance();
    }

    public OkHttpClient getClient() {
        return client;
    }

    public OkHttpClient getHttpClient() {
        return client;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /** Uploads share the connection pool but have no read/write limit for large files. */
    public synchronized OkHttpClient getUploadHttpClient() {
        if (uploadHttpClient == null) {
            uploadHttpClient = client.newBuilder()
                    .readTimeout(0L, TimeUnit.SECONDS)
                    .writeTimeout(0L, TimeUnit.SECONDS)
                    .build();
        }
        return uploadHttpClient;
    }

    public static OkHttpClient buildClient(OkHttpClient.Builder builder) {
        return builder.retryOnConnectionFailure(true).build();
    }

    public static OkHttpClient newClient(OkHttpClient.Builder builder) {
        return buildClient(builder);
    }

    public static OkHttpClient buildHttpClient(OkHttpClient.Builder builder) {
        return buildClient(builder);
    }
}
