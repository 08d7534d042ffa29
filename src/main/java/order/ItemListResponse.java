/*
 * A BaseResponse whose payload is a list of InspectionSection objects, held in one field with a
 * plain getter and setter.
 */
package order;

import app.inspection.InspectionSection;
import app.net.BaseResponse;

import java.util.List;

public final class ItemListResponse extends BaseResponse {
    private List<InspectionSection> data;

    public List<InspectionSection> getData() {
        return this.data;
    }

    public void setData(List<InspectionSection> list) {
        this.data = list;
    }
}
