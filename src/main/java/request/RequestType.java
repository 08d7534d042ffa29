package request;

/** How a DOS HTTP request is carried out, by the name used in the request text. */
public enum RequestType {
    URL_JAVA("UrlJava"),
    URL_ONLY("UrlOnly"),
    URL_WEB_VIEW("UrlWebView"),
    FORM_POST("FormPost"),
    BODY_POST("BodyPost");

    private final String requestType;

    RequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getRequestType() {
        return requestType;
    }

    /** The type with this name (case ignored), or null. */
    public static RequestType toDosRequestTypeEnum(String name) {
        for (RequestType type : values()) {
            if (type.requestType.equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }
}
