package app.order;

import app.net.BaseResponse;

/** The answer of an order placed for a package or an area: its order number and the package's area (0 china to 4 reset). */
public class AreaResponse extends BaseResponse {
    private String ordersn;
    private int packageArea = -1;

    public String getOrdersn() {
        return ordersn;
    }

    public int getPackageArea() {
        return packageArea;
    }
}
