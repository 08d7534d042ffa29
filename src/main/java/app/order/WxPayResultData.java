package app.order;

/**
 * A WeChat Pay order: the trade number, the code URL to show as a QR code, and the amount.
 */
public class WxPayResultData {
    public String outTradeNo;
    public String codeUrl;
    public double price;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getCodeUrl() {
        return codeUrl;
    }

    public double getPrice() {
        return price;
    }

    @Override
    public String toString() {
        return "WxPayResultData{outTradeNo=" + outTradeNo + ", codeUrl=" + codeUrl + ", price=" + price + '}';
    }
}
