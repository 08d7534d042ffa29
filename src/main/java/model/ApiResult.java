package model;

/** The offline ECU service's plain answer (SkyClient): code 0 is success, message says why not. */
public class ApiResult {
    private int code = -1;
    private String message;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
}
