package app.order;

/**
 * One order of the order service: its number, package type, price, creation time and payment state.
 */
public class CyOrderInfo {
    public String launchOrderNo;
    public String orderTypeName;
    public double orderPrice;
    public String orderCreateTime;
    /** 0 unpaid, 1 paid. */
    public int orderStatus;

    public String getLaunchOrderNo() {
        return launchOrderNo;
    }

    public String getOrderTypeName() {
        return orderTypeName;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    @Override
    public String toString() {
        return "CyOrderInfo{launchOrderNo=" + launchOrderNo + ", orderTypeName=" + orderTypeName
                + ", orderPrice=" + orderPrice + ", orderCreateTime=" + orderCreateTime + '}';
    }
}
