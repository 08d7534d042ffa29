// Stand-in for the vendor ad SDK (com.zenmeno.adlibrary), which no registry serves: its request to the ad server. The ad server is not rebuilt: a request ends in onError.
package com.zenmeno.adlibrary.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenmeno.adlibrary.port.IHttpFinishedListener;

public class HttpUtils {
    public final Context context;
    public String url;
    public String method;
    public int timeout;
    public IHttpFinishedListener listener;

    public HttpUtils(Context context) {
        this.context = context;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMothed(String method) {
        this.method = method;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setListener(IHttpFinishedListener listener) {
        this.listener = listener;
    }

    public void start() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError("no ad server: " + url, -1);
                }
            }
        });
    }
}
