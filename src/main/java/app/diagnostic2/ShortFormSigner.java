/*
 * Builds the string to be signed for short-form diagnostic URLs by joining reqKey, vciSn and type
 * in that order, with no separators. It replaces the inherited sorted name=value query. One
 * instance is created at class load and exposed through INSTANCE.
 */
package app.diagnostic2;

import logging.Logger2;
import logging.LoggerFactory;

import java.lang.reflect.Constructor;
import java.util.Map;

/**
 * 待签名的字符串：reqKey vciSn type
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ShortFormSigner extends UrlParser {

    public static Logger2 logger3;
    public static volatile ShortFormSigner INSTANCE;

    static {
        // reads the factory's constructor field; the value is not used
        Constructor<?> loggerConstructor = LoggerFactory.loggerConstructor;
        logger3 = LoggerFactory.getLogger(ShortFormSigner.class.getName());
        INSTANCE = new ShortFormSigner();
    }

    @Override
    public final String buildQueryString(Map<String, Object> params) {
        // A missing key yields null, which StringBuilder.append writes as "null". A non-String
        // value fails the cast with ClassCastException.
        String reqKey = (String) params.get("reqKey");
        String vciSn = (String) params.get("vciSn");
        String type = (String) params.get("type");
        StringBuilder sb = new StringBuilder(150);
        sb.append(reqKey);
        sb.append(vciSn);
        sb.append(type);
        return sb.toString();
    }
}
