package app.http;

/**
 * Kind of a form item in a DOS HTTP request, by the name used in the request text.
 */
public enum FormItemType {
    TEXT("text"),
    FILE("file");

    private final String httpFormItemType;

    FormItemType(String httpFormItemType) {
        this.httpFormItemType = httpFormItemType;
    }

    public String getHttpFormItemType() {
        return httpFormItemType;
    }
}
