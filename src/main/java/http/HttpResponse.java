package http;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The reply to an HttpRequest: status, headers and the body in the form the request asked for.
 */
public class HttpResponse {

    /** The HTTP status code. */
    public int code;
    private final String returnType;
    private final Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private Object returnValue;

    public HttpResponse(int code, String returnType) {
        this.code = code;
        this.returnType = returnType;
    }

    public int getHttpStatusCode() {
        return code;
    }

    public String getReturnType() {
        return returnType;
    }

    public Object getReturnValue() {
        return returnValue;
    }

    public void setReturnValue(Object returnValue) {
        this.returnValue = returnValue;
    }

    void setHeaders(Map<String, List<String>> values) {
        headers.putAll(values);
    }

    /** The values of a response header joined by ",", null when absent. */
    public String getFlatResponseHeaderValue(String name) {
        List<String> values = headers.get(name);
        return values == null || values.isEmpty() ? null : String.join(",", values);
    }

    public String getContentType() {
        return getFlatResponseHeaderValue("Content-Type");
    }

    @Override
    public String toString() {
        return "HttpResponse{code=" + code + ", returnType=" + returnType + ", headers=" + headers + "}";
    }
}
