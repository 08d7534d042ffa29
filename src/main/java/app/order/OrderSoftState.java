/*
 * Reports a state number for one softId within the order named by orderSn, as a BaseResponse
 * subtype. No field is annotated, so the JSON keys follow the accessor names. Both int fields read
 * 0 when their key is absent.
 */
package app.order;

import app.net.BaseResponse;

public final class OrderSoftState extends BaseResponse {
    private String orderSn;
    private int softId;
    private int softState;

    public String getOrderSn() {
        return orderSn;
    }

    public int getSoftId() {
        return softId;
    }

    public int getSoftState() {
        return softState;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public void setSoftId(int softId) {
        this.softId = softId;
    }

    public void setSoftState(int softState) {
        this.softState = softState;
    }

    public OrderSoftState() {
    }
}
