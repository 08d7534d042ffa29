package model;

/** The DFPV service's answer to a download notice (OemServiceClient.notifyState). */
public class DownloadResult {
    private int code = -1;
    private String message;
    private Object body;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public Object getBody() { return body; }
}
