package app.net;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.device2.LoginHelper;
import app.envelope.RequestEnvelope;
import app.http.ContextInitializer;
import app.http.HttpClient2;
import app.http.RequestException;
import app.http.RequestParams;
import app.json.SoapJsonConverter;
import app.transport.SoapTransport;
import config.ConfigStore;
import json.JsonParser;
import okhttp3.OkHttpClient;
import org.kxml2.kdom.Element;
import prefs.PreferenceStore;

/**
 * Base of the HTTP API classes: service URLs from the server configuration, signed URLs, JSON.
 */
public abstract class BaseApi {

    public final Context context;
    public final Context appContext;
    public final HttpClient2 httpClient;
    public final HttpClient2 httpManager;
    public final HttpClient2 httpUtils;
    public final OkHttpClient client;
    public RequestParams params;
    public RequestParams requestParams;

    public BaseApi(Context context) {
        this.context = context;
        this.appContext = context;
        this.httpClient = HttpClient2.getInstance(context);
        this.httpManager = httpClient;
        this.httpUtils = httpClient;
        this.client = ContextInitializer.getClient(context);
    }

    /** The URL configured for key, "" when none was configured. */
    public final String getServiceUrl(String key) throws RequestException {
        return ConfigStore.getInstance(context).getValue(key);
    }

    public final String getUrlByKey(String key) throws RequestException {
        return getServiceUrl(key);
    }

    public final String getUrl(String key) throws RequestException {
        return getServiceUrl(key);
    }

    public final String getConfigUrl(String key) throws RequestException {
        return getServiceUrl(key);
    }

    public final String getConfigValue(String key) throws RequestException {
        return getServiceUrl(key);
    }

    public final String getActionUrl(String key) throws RequestException {
        return getServiceUrl(key);
    }

    public final RequestParams createParams() {
        return new RequestParams(null);
    }

    public final <T> T parseJson(String json, Class<T> type) throws RequestException {
        try {
            return JsonParser.getInstance().fromJson(json, type);
        } catch (RuntimeException e) {
            throw new RequestException(e);
        }
    }

    public final <T> T fromJson(String json, Class<T> type) throws RequestException {
        return parseJson(json, type);
    }

    public final <T> T parseObject(String json, Class<T> type) throws RequestException {
        return parseJson(json, type);
    }

    public final String toJson(Object source) throws RequestException {
        try {
            return JsonParser.getInstance().toJson(source);
        } catch (RuntimeException e) {
            throw new RequestException(e);
        }
    }

    /** GETs url with params in its query and answers the reply's body. */
    public final String request(String url, RequestParams params) throws RequestException {
        return httpClient.get(url, params);
    }

    public final String postForString(String url, RequestParams params) throws RequestException {
        return httpClient.post(url, params);
    }

    public final ApiResponse postForResponse(String url, RequestParams params) throws RequestException {
        return parseJson(postForString(url, params), ApiResponse.class);
    }

    /** Names a cacheable request: its URL and parameter text. */
    public final String getCacheKey(String url, RequestParams params) {
        return url + "?" + (params == null ? "" : params.getParamString());
    }

    /** Puts the caller's identity that a signature covers: app_id when configured, user_id when signed in. */
    public final void prepareParams(RequestParams params) {
        try {
            String appId = getServiceUrl("app_id");
            if (!TextUtils.isEmpty(appId)) {
                params.put("app_id", appId);
            }
        } catch (RequestException e) {
            e.printStackTrace();
        }
        String userId = PreferenceStore.getInstance(context).getString("user_id");
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
    }

    /** url + "?" + the parameters and their sign: md5 of the parameter text followed by the sign word. */
    public final String signUrl(String url, RequestParams params) {
        String signWord = LoginHelper.getSignWord2();
        if (params == null) {
            params = new RequestParams(null);
        }
        prepareParams(params);
        return sign(url, params, signWord);
    }

    private static String sign(String url, RequestParams params, String signWord) {
        RequestParams signed = new RequestParams(params.urlParams);
        signed.put("sign", md5(params.getParamString() + (signWord == null ? "" : signWord)));
        return url + (url.contains("?") ? "&" : "?") + signed.toQueryString();
    }

    public final String buildUrl(String url, RequestParams params) {
        return signUrl(url, params);
    }

    /** buildUrl for a service that names the product by its own app id rather than the configured one. */
    public final String buildRequestUrl(String url, RequestParams params, String appId) {
        String signWord = LoginHelper.getSignWord2();
        prepareParams(params);
        params.put("app_id", appId);
        return sign(url, params, signWord);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A SOAP transport to a service URL. */
    public final SoapTransport createTransport(String url) {
        return new SoapTransport(url, 30000);
    }

    /** The authentication header of a request: the user, and the sign of its parameters as signUrl signs them. */
    public final Element[] buildHeader(SoapRequest request) {
        String signWord = LoginHelper.getSignWord2();
        Element cc = new Element(SoapRequest.NAMESPACE, "cc");
        cc.children.add(PreferenceStore.getInstance(context).getString("user_id"));
        Element sign = new Element(SoapRequest.NAMESPACE, "sign");
        sign.children.add(md5(new RequestParams(request.values).getParamString() + (signWord == null ? "" : signWord)));
        Element header = new Element(SoapRequest.NAMESPACE, "authenticate");
        header.children.add(cc);
        header.children.add(sign);
        return new Element[]{header};
    }

    public final RequestEnvelope createEnvelope(Element[] header, SoapRequest request) {
        RequestEnvelope envelope = new RequestEnvelope();
        envelope.headerOut = header;
        envelope.bodyOut = request;
        return envelope;
    }

    /** The reply in the envelope as type; listKeys name the fields that hold lists. */
    public final <T> T parseResponse(Class<T> type, RequestEnvelope envelope, String[] listKeys) throws RequestException {
        String json;
        try {
            json = SoapJsonConverter.getInstance().toJsonWithList(envelope.getResponse(), type, listKeys);
        } catch (IOException e) {
            throw new RequestException(e);
        }
        return TextUtils.isEmpty(json) ? null : parseJson(json, type);
    }
}
