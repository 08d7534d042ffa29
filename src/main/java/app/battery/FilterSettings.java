package app.battery;

/**
 * The partner portal's answer to transferred data: code "1" when it was taken, with its message.
 */
public final class FilterSettings extends app.net.BaseModel {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
