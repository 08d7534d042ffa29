package order;

import app.inspection.InspectionCategory;
import app.net.BaseResponse;

import java.util.List;

/**
 * Response wrapper for a list of inspection categories; data stays null unless set.
 */
public final class VehicleItemsResponse extends BaseResponse {
    private List<InspectionCategory> data;

    public List<InspectionCategory> getData() {
        return this.data;
    }

    public void setData(List<InspectionCategory> list) {
        this.data = list;
    }
}
