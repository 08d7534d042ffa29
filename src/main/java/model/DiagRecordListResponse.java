package model;

import java.util.List;

import app.net.BaseResponse;

/** The answer to "friend.list": this device's friends. */
public class DiagRecordListResponse extends BaseResponse {
    private List<DiagRecord> data;

    public List<DiagRecord> getData() {
        return data;
    }
}
