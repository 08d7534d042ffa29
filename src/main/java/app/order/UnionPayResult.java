package app.order;

/**
 * The UnionPay trade of an order: data is the trade number that the payment plugin starts with.
 */
public final class UnionPayResult extends BaseResult {
    public String data;

    public String getData() {
        return data;
    }
}
