/*
 * Wraps one InspectionItemsData payload in a BaseResponse; the data field stays null until setData
 * is called.
 */
package order;

import app.net.BaseResponse;

public final class InspectionItemsResponse extends BaseResponse {
    private InspectionItemsData data;

    public InspectionItemsData getData() {
        return this.data;
    }

    public void setData(InspectionItemsData inspectionItemsData) {
        this.data = inspectionItemsData;
    }
}
