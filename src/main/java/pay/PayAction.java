package pay;

import app.http.RequestException;

/**
 * Stand-in for the vendor's payment service: no payment can be made here, so no order ever gets a
 * payment page (the payment stays unpaid).
 */
public final class PayAction {

    private PayAction() {
    }

    /** The PayPal page for an order: always none, which callers report as a payment error. */
    public static String getPaypalUrl(String orderSn) throws RequestException {
        return "";
    }
}
