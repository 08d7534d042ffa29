package app.order;

import java.util.List;

import app.net.BaseResponse;

/** Stand-in for the reply of the order-list service: the user's orders. */
public final class OrderListResponse extends BaseResponse {
    private List<OrderInfo> orderList;

    public List<OrderInfo> getOrderList() {
        return orderList;
    }
}
