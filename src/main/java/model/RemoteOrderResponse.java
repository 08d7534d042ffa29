package model;

import java.util.List;

import app.net.BaseResponse;

/** The answer to "diagnose_service.get_list_by_tech": the remote orders of a technician ("no data" when none). */
public class RemoteOrderResponse extends BaseResponse {
    private List<RemoteOrderInfo> data;

    public List<RemoteOrderInfo> getData() {
        return data;
    }
}
