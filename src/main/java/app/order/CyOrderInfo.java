package app.order;

/**
 * One order of the order service: its number, package type, price and creation time.
 */
public class CyOrderInfo {
    public String launchOrderNo;
    public String orderTypeName;
    public double orderPrice;
    public String orderCreateTime;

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

    @Override
    public String toString() {
        return "CyOrderInfo{launchOrderNo=" + launchOrderNo + ", orderTypeName=" + orderTypeName
                + ", orderPrice=" + orderPrice + ", orderCreateTime=" + orderCreateTime + '}';
    }
}
