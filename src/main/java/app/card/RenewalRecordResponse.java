package app.card;

import java.util.List;

import app.net.BaseResponse;

/**
 * The latest renewal-card consumptions of a serial number.
 */
public class RenewalRecordResponse extends BaseResponse {

    private List<RenewalCardRecord> data;

    public List<RenewalCardRecord> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "RenewalRecordResponse{code=" + getCode() + ", data=" + data + '}';
    }
}
