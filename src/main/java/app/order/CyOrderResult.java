package app.order;

/**
 * The reply to placing an order, with its code and message.
 */
public class CyOrderResult extends BaseResult {
}
