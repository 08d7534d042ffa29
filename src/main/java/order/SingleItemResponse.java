/*
 * A BaseResponse carrying one InspectionDetail payload; getOrderListByStoreID and
 * OrderListCallback parse order list bodies into this type.
 */
package order;

import inspection.InspectionDetail;
import app.net.BaseResponse;

public final class SingleItemResponse extends BaseResponse {
    private InspectionDetail data;

    public InspectionDetail getData() {
        return this.data;
    }

    public void setData(InspectionDetail inspectionDetail) {
        this.data = inspectionDetail;
    }
}
