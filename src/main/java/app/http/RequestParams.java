package app.http;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Ordered request parameters (text values and files) for a form, a query string or a signature.
 */
public class RequestParams {

    /** The parameters in insertion order; paramMap, values and map name the same map. */
    public final LinkedHashMap<String, String> urlParams = new LinkedHashMap<>();
    public final LinkedHashMap<String, String> paramMap = urlParams;
    public final LinkedHashMap<String, String> values = urlParams;
    public final LinkedHashMap<String, String> map = urlParams;
    public final LinkedHashMap<String, File> fileParams = new LinkedHashMap<>();

    public RequestParams() {
    }

    public RequestParams(Map<String, String> source) {
        if (source != null) {
            urlParams.putAll(source);
        }
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, String value) {
        if (key != null) {
            urlParams.put(key, value);
        }
    }

    public void add(String key, String value) {
        put(key, value);
    }

    public void putValue(String key, String value) {
        put(key, value);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putObject(String key, Object value) {
        put(key, value == null ? null : String.valueOf(value));
    }

    public void putInt(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void putFile(String key, File file) throws FileNotFoundException {
        if (file == null || !file.exists()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        if (key != null) {
            fileParams.put(key, file);
        }
    }

    public String get(String key) {
        return urlParams.get(key);
    }

    public void remove(String key) {
        urlParams.remove(key);
        fileParams.remove(key);
    }

    public Set<Map.Entry<String, String>> entrySet() {
        return urlParams.entrySet();
    }

    /** key=value pairs joined by '&', values as given (the text a signature is computed over). */
    public String getParamString() {
        return join(false);
    }

    /** key=value pairs joined by '&', URL-encoded in UTF-8. */
    public String toQueryString() {
        return join(true);
    }

    public String toParamString() {
        return join(true);
    }

    public String build() {
        return join(true);
    }

    private String join(boolean encode) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            String value = entry.getValue() == null ? "" : entry.getValue();
            builder.append(encode ? encode(entry.getKey()) : entry.getKey()).append('=').append(encode ? encode(value) : value);
        }
        return builder.toString();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    @Override
    public String toString() {
        return getParamString();
    }
}
