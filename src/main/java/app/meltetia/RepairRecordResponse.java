package app.meltetia;

import java.util.List;

import app.net.BaseResponse;

/**
 * Stand-in for the missing reply of the repair-history (report list) query: the records found and
 * the systems they cover.
 */
public class RepairRecordResponse extends BaseResponse {
    private List<RepairRecord> data;
    private List<SystemItem> system_list;

    public List<RepairRecord> getData() {
        return this.data;
    }

    public List<SystemItem> getSystem_list() {
        return this.system_list;
    }
}
