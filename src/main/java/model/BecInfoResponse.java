package model;

import java.util.List;

/** The DFPV service's answer to a BEC request (OemServiceClient.requestBecInfo): code 600/604 with the BEC data, or why not. */
public class BecInfoResponse {
    private int code = -1;
    private String message;
    private List<BecInfo> body;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public List<BecInfo> getBody() { return body; }
}
