package app.model4;

import java.util.List;

import app.net.BaseResponse;

/**
 * The anti-theft platform's answer to a sign-in: status code and data.
 */
public class AntitheftResponse extends BaseResponse {

    private int statusCode;
    private List<Object> data;

    public int getStatusCode() {
        return statusCode;
    }

    public List<Object> getData() {
        return data;
    }
}
