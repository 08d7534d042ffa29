package app.order;

import java.io.Serializable;

/** A software package of an order handed to the pay page: its order number (empty until the order is placed), price and names. */
public class OrderPackage implements Serializable {
    private String orderSn;
    private double totalPrice;
    private String displayName;
    private String renteBexName;
    private String renteBexId;

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getRenteBexName() {
        return renteBexName;
    }

    public String getRenteBexId() {
        return renteBexId;
    }
}
