package app.net;

/**
 * 服务器响应的数据: code 0 is success; httpCode keeps the HTTP status of a failed call.
 */
public class BaseResponse extends BaseModel {

    private int code;
    private String msg;
    private String subCode;
    private String subMsg;
    private String unifiedStateMsg;
    private int httpCode;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /** The server's message text (the "msg" field); subclasses with their own message field override this. */
    public String getMessage() {
        return msg;
    }

    public void setMessage(String message) {
        this.msg = message;
    }

    public String getSubCode() {
        return subCode;
    }

    public void setSubCode(String subCode) {
        this.subCode = subCode;
    }

    public void setSubMsg(String subMsg) {
        this.subMsg = subMsg;
    }

    public String getUnifiedStateMsg() {
        return unifiedStateMsg;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    /** Text for a failed HTTP status, or null when the call got a 2xx reply (or none was recorded). */
    public String getHttpErrorMsg() {
        if (httpCode == 0 || (httpCode >= 200 && httpCode < 300)) {
            return null;
        }
        return "HTTP " + httpCode;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
