package app.order;

import app.net.BaseModel;

/** Stand-in for one order of the order-list service: number, name, total price and pay status (0 unpaid). */
public final class OrderInfo extends BaseModel {
    private String ordersn;
    private String ordername;
    private double totalprice;
    private int status;

    public String getOrdersn() {
        return ordersn;
    }

    public String getOrdername() {
        return ordername;
    }

    public double getTotalprice() {
        return totalprice;
    }

    public int getStatus() {
        return status;
    }
}
