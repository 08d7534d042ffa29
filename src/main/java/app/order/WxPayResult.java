/*
 * Carries one WxPayResultData as a BaseResult subtype through a public field and its accessors.
 * toString prints it in braces, or prints "null" when no data was set.
 */
package app.order;

public final class WxPayResult extends BaseResult {
    public WxPayResultData resultData;

    public WxPayResultData getResultData() {
        return resultData;
    }

    public void setResultData(WxPayResultData resultData) {
        this.resultData = resultData;
    }

    public WxPayResult() {
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("WxPayResult").append("{");
        sb.append("resultData=").append(resultData);
        sb.append('}');
        return sb.toString();
    }
}
