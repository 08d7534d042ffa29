package app.http;

/**
 * What a DOS HTTP request asks to get back, by the name used in the request text.
 */
public enum ReturnType {
    TEXT("text"),
    FILE("file"),
    BYTE_ARR("byte[]"),
    BASE64_URL("base64Url"),
    BASE64_MIME("base64Mime"),
    VOID("void"),
    INPUT_STREAM("inputStream");

    private final String httpReturnType;

    ReturnType(String httpReturnType) {
        this.httpReturnType = httpReturnType;
    }

    public String getHttpReturnType() {
        return httpReturnType;
    }
}
