package app.model.software;

import app.net.BaseResponse;

/**
 * The server's price and original price of a package.
 */
public class PriceInfo extends BaseResponse {

    private String price;
    private String oPrice;

    public void setPrice(String price) {
        this.price = price;
    }

    public void setoPrice(String oPrice) {
        this.oPrice = oPrice;
    }
}
