package chery.report;

import app.net.BaseModel;

/**
 * Stand-in for the missing common reply of the OEM report server: a result code ("1" is success)
 * and its message, which the report beans extend.
 */
public class BaseInfo extends BaseModel {
    private String code;
    private String message;

    public String getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
