package com.renvenix.x431pro.utils;

import android.content.Context;
import android.webkit.WebResourceResponse;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import prefs.PreferenceStore;

/** Fetches a page for a WebView itself (with the signed-in token), so the page sees the user. */
public final class WebResponseHelper {

    private WebResponseHelper() {
    }

    /** Returns null when the page can't be fetched, so the WebView loads it on its own. */
    public static WebResourceResponse buildResponse(Context context, String url, Map<String, String> headers) {
        try {
            Request.Builder builder = new Request.Builder().url(url);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
            String token = PreferenceStore.getInstance(context).getString("token");
            if (token != null && !token.isEmpty()) {
                builder.header("token", token);
            }
            Response response = AppContext.getInstance().client.newCall(builder.build()).execute();
            if (!response.isSuccessful() || response.body() == null) {
                response.close();
                return null;
            }
            MediaType type = response.body().contentType();
            String mime = type == null ? "text/html" : type.type() + "/" + type.subtype();
            String charset = type == null || type.charset() == null ? "UTF-8" : type.charset().name();
            return new WebResourceResponse(mime, charset, response.body().byteStream());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
