/*
 * Wraps a CyOrderInfoListResult in an OrderBaseResponse subtype. The field is public and can also
 * be reached through its getter and setter. toString nests the result's own text inside braces.
 */
package app.order;

public final class CyOrderInfoListResponse extends OrderBaseResponse {
    public CyOrderInfoListResult cyOrderInfoListResult;

    public CyOrderInfoListResult getCyOrderInfoListResult() {
        return cyOrderInfoListResult;
    }

    public void setCyOrderInfoListResult(CyOrderInfoListResult cyOrderInfoListResult) {
        this.cyOrderInfoListResult = cyOrderInfoListResult;
    }

    public CyOrderInfoListResponse() {
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CyOrderListResponse").append("{");
        sb.append("cyOrderInfoListResult=").append(cyOrderInfoListResult);
        sb.append('}');
        return sb.toString();
    }
}
