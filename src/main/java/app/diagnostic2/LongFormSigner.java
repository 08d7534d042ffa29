/*
 * Builds the string to be signed for long-form diagnostic URLs by joining seven values taken from
 * the parsed parameter map in a fixed order: carBrand, param1, param2, reqKey, vciSn, subSystem,
 * system. It overrides the inherited sorted name=value query, so the ignore rules and sorting do
 * not apply here. One instance is created when the class loads and exposed through INSTANCE.
 */
package app.diagnostic2;

import android.os.TokenNameMapper;

import logging.Logger2;
import logging.LoggerFactory;

import java.lang.reflect.Constructor;
import java.util.Map;

/**
 * 待签名的字符串：carBrand param1 param2 reqKey vciSn subSystem system
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class LongFormSigner extends UrlParser {

    public static Logger2 logger4;
    public static volatile LongFormSigner INSTANCE;

    static {
        // reads the factory's constructor field; the value is not used
        Constructor<?> loggerConstructor = LoggerFactory.loggerConstructor;
        logger4 = LoggerFactory.getLogger(LongFormSigner.class.getName());
        INSTANCE = new LongFormSigner();
    }

    @Override
    public final String buildQueryString(Map<String, Object> params) {
        // Each value is cast to String, so a List value throws ClassCastException. A missing key
        // gives null, which StringBuilder.append writes as the text "null".
        String carBrand = (String) params.get("carBrand");
        String param1 = (String) params.get("param1");
        String param2 = (String) params.get("param2");
        String reqKey = (String) params.get("reqKey");
        String vciSn = (String) params.get("vciSn");
        String subSystem = (String) params.get("subSystem");
        String system = (String) params.get("system");
        StringBuilder sb = new StringBuilder(150);
        sb.append(carBrand);
        sb.append(param1);
        sb.append(param2);
        sb.append(reqKey);
        return TokenNameMapper.appendThree(sb, vciSn, subSystem, system);
    }
}
