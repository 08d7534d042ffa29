package app.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import app.http.RequestException;

import org.apache.http.message.BasicNameValuePair;

/**
 * Query strings of the order requests: name=value pairs joined with '&', values URL-encoded.
 */
public final class RequestUtils {

    private RequestUtils() {
    }

    /** The url with the pairs appended as its query; a null or empty list leaves it as it is. */
    public static String appendParams(String url, List<BasicNameValuePair> params) throws RequestException {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        builder.append(url.indexOf('?') < 0 ? '?' : '&');
        try {
            for (int i = 0; i < params.size(); i++) {
                BasicNameValuePair pair = params.get(i);
                if (i > 0) {
                    builder.append('&');
                }
                builder.append(pair.getName()).append('=')
                        .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new RequestException(e);
        }
        return builder.toString();
    }

    /** The pairs as "name=value&..." in their order, unencoded, as the request signature covers them. */
    public static String toQueryString(List<BasicNameValuePair> params) {
        StringBuilder builder = new StringBuilder();
        for (BasicNameValuePair pair : params) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(pair.getName()).append('=').append(pair.getValue() == null ? "" : pair.getValue());
        }
        return builder.toString();
    }
}
