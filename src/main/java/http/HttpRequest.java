package http;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import app.http.HttpMethod;
import app.http.ReturnType;

/**
 * One HTTP call of the online diagnostic service: where, how, what to send and what to get back.
 */
public class HttpRequest {

    public String url;
    public String method = HttpMethod.GET.getName();
    /** Header values by name. */
    public final Map<String, List<String>> headers = new ConcurrentHashMap<>();
    /** The body to send (POST), with its type in the Content-Type header; null sends none. */
    public byte[] body;
    public int connectTimeout = -1;
    public int readTimeout = -1;
    public HostnameVerifier hostnameVerifier;
    public SSLSocketFactory sslSocketFactory;
    /** A ReturnType name: how the reply's body is handed back. */
    public String expectReturnType = ReturnType.TEXT.getHttpReturnType();
    /** Where a FILE reply is written. */
    public String returnFilePath;

    @Override
    public String toString() {
        return method + " " + url + " headers=" + headers + " expectReturnType=" + expectReturnType;
    }
}
