package oa;

import java.util.LinkedHashMap;

/**
 * One named request parameter, as a map that RequestParams takes in.
 */
public final class HttpParam extends LinkedHashMap<String, String> {

    public HttpParam(String name, String value) {
        put(name, value);
    }
}
