package dto;

import java.util.List;

import app.net.BaseResponse;

/** The businesses licensed to one connector. */
public class BusinessListResponse extends BaseResponse {
    private List<BusinessInfo> data;

    public List<BusinessInfo> getData() {
        return data;
    }
}
