/*
 * Holds the data returned for a prepayment: a code URL, an outTradeNo and a price. price has no
 * annotation, so its key is "price". Because it is a primitive double, it reads 0.0 when that key
 * is absent.
 */
package app.order;

import org.codehaus.jackson.annotate.JsonProperty;

import app.net.BaseModel;

public final class PrepayData extends BaseModel {

    @JsonProperty("codeUrl")
    private String codeurl;
    @JsonProperty("outTradeNo")
    private String outTradeNo;
    private double price;

    public String getCodeurl() {
        return codeurl;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public double getPrice() {
        return price;
    }

    public void setCodeurl(String codeurl) {
        this.codeurl = codeurl;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public PrepayData() {
    }
}
