/*
 * Wraps a WxPayResult, which in turn holds a WxPayResultData, in an OrderBaseResponse subtype.
 * toString nests the result's text, which itself nests the data's own toString.
 */
package app.order;

public final class WxPayResponse extends OrderBaseResponse {
    public WxPayResult wxPayResult;

    public WxPayResult getWxPayResult() {
        return wxPayResult;
    }

    public void setWxPayResult(WxPayResult wxPayResult) {
        this.wxPayResult = wxPayResult;
    }

    public WxPayResponse() {
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("WxPayResponse").append("{");
        sb.append("wxPayResult=").append(wxPayResult);
        sb.append('}');
        return sb.toString();
    }
}
