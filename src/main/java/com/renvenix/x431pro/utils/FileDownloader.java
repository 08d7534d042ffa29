package com.renvenix.x431pro.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one URL to a file on a worker thread and reports progress (percent), the saved path
 * or the failure on the main thread. Setting cancelled stops the transfer and deletes the part.
 */
public class FileDownloader {

    public interface DownloadCallback {
        void onProgress(int percent);

        void onSuccess(String filePath);

        void onFailed();
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    public volatile boolean cancelled;

    public void download(final String url, final String filePath, final DownloadCallback callback) {
        cancelled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(filePath);
                if (file.getParentFile() != null) file.getParentFile().mkdirs();
                try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) throw new java.io.IOException("HTTP " + response.code());
                    long total = body.contentLength();
                    long done = 0;
                    int lastPercent = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            if (cancelled) throw new java.io.IOException("cancelled");
                            out.write(buffer, 0, n);
                            done += n;
                            final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onProgress(percent);
                                    }
                                });
                            }
                        }
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(filePath);
                        }
                    });
                } catch (Exception e) {
                    file.delete();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailed();
                        }
                    });
                }
            }
        }).start();
    }
}
