/*
 * A BaseResponse whose payload is a list of InspectionItemGroup objects;
 * fetchVehicleInspectionItems in WorkOrderAction parses its reply body into this type.
 */
package order;

import app.inspection.InspectionItemGroup;
import app.net.BaseResponse;

import java.util.List;

public final class VehicleItemsResponse extends BaseResponse {
    private List<InspectionItemGroup> data;

    public List<InspectionItemGroup> getData() {
        return this.data;
    }

    public void setData(List<InspectionItemGroup> list) {
        this.data = list;
    }
}
