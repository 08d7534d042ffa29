/*
 * A BaseResponse whose payload is a list of MaintenanceItem objects, kept in one field with a
 * plain getter and setter.
 */
package order;

import app.inspection.MaintenanceItem;
import app.net.BaseResponse;

import java.util.List;

public final class ProductListResponse extends BaseResponse {
    private List<MaintenanceItem> data;

    public List<MaintenanceItem> getData() {
        return this.data;
    }

    public void setData(List<MaintenanceItem> list) {
        this.data = list;
    }
}
