package app.order;

/**
 * The reply to placing an order, with its code and message and the new order's number.
 */
public class CyOrderResult extends BaseResult {
    public String launchOrderNo;

    public String getLaunchOrderNo() {
        return launchOrderNo;
    }
}
