/*
 * Wraps one CyOrderResult in an OrderBaseResponse subtype. The public field and its accessor pair
 * refer to the same reference, and toString embeds the result's text, or "null" when it is unset.
 */
package app.order;

public final class CyOrderResponse extends OrderBaseResponse {
    public CyOrderResult cyOrderResult;

    public CyOrderResult getCyOrderResult() {
        return cyOrderResult;
    }

    public void setCyOrderResult(CyOrderResult cyOrderResult) {
        this.cyOrderResult = cyOrderResult;
    }

    public CyOrderResponse() {

    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CyOrderResponse").append("{");
        sb.append("cyOrderResult=").append(cyOrderResult);
        sb.append('}');
        return sb.toString();
    }
}
