package app.order;

/**
 * Base of the order-service replies: "cyResult" carries the reply's own code and message beside
 * the payload each subclass adds.
 */
public class OrderBaseResponse {
    public BaseResult cyResult;

    public BaseResult getCyResult() {
        return cyResult;
    }
}
