package model;

import java.util.List;

/** The DFPV service's answer to a file request (OemServiceClient.requestFile): code 600/604/606 with the ECU files, or why not. */
public class ApiResponse {
    private int code = -1;
    private String message;
    private List<DownloadInfo> body;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public List<DownloadInfo> getBody() { return body; }
    public void setBody(List<DownloadInfo> body) { this.body = body; }
}
