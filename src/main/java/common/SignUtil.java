package common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import app.http.RequestParams;

/** Stand-in for the request signer: MD5 hex of the "k=v&..." parameter string followed by the sign key. */
public class SignUtil {

    public static String sign(String data, String signKey) {
        return md5((data == null ? "" : data) + (signKey == null ? "" : signKey));
    }

    public static String sign(String signKey, Map<String, String> params) {
        return sign(joinParams(params), signKey);
    }

    public static String getSign(String signKey, Map<String, String> params) {
        return sign(signKey, params);
    }

    public static String createSign(String data, String signKey) {
        return sign(data, signKey);
    }

    public static String createSign(String signKey, Map<String, String> params) {
        return sign(signKey, params);
    }

    public static String createSign(RequestParams params, String signKey) {
        return sign(params.getParamString(), signKey);
    }

    public static String sign(Map<String, String> params, String signKey) {
        return sign(joinParams(params), signKey);
    }

    /** The parameters as "k=v&k2=v2" in their map order, a null value written as "". */
    public static String joinParams(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (builder.length() > 0) builder.append('&');
                builder.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return builder.toString();
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
