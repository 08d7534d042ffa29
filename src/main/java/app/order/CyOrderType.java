package app.order;

/**
 * A package type that can be ordered, one entry of CyOrderTypeResult: its id, name and price.
 */
public class CyOrderType {
    public int orderTypeId;
    public String orderTypeName;
    public double orderTypePrice;

    public int getOrderTypeId() {
        return orderTypeId;
    }

    public String getOrderTypeName() {
        return orderTypeName;
    }

    public double getOrderTypePrice() {
        return orderTypePrice;
    }
}
