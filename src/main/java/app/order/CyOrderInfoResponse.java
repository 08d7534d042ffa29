package app.order;

/**
 * Response wrapper whose payload is the CyOrderInfoResult of one order.
 */
public final class CyOrderInfoResponse extends OrderBaseResponse {
    public CyOrderInfoResult cyOrderInfoResult;

    public CyOrderInfoResult getCyOrderInfoResult() {
        return cyOrderInfoResult;
    }
}
