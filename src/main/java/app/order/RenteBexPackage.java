package app.order;

import java.io.Serializable;

/** A software package for sale as the pay page lists it: its id, names, total price and, once ordered, its order number. */
public class RenteBexPackage implements Serializable {
    private String renteBexId;
    private String renteBexName;
    private String displayName;
    private double totalPrice;
    private String orderSn;

    public String getRenteBexId() {
        return renteBexId;
    }

    public String getRenteBexName() {
        return renteBexName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public String getOrderSn() {
        return orderSn;
    }
}
