package app.http;

/**
 * HTTP request methods a DOS request may use.
 */
public enum HttpMethod {
    GET("GET"),
    POST("POST");

    private final String name;

    HttpMethod(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
