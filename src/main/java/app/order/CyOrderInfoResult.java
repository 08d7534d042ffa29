/*
 * Carries a single CyOrderInfo as a BaseResult subtype. The field is public, so callers may read
 * it directly or through the getter, and toString shows it between braces.
 */
package app.order;

public final class CyOrderInfoResult extends BaseResult {
    public CyOrderInfo cyOrderInfo;

    public CyOrderInfo getCyOrderInfo() {
        return cyOrderInfo;
    }

    public void setCyOrderInfo(CyOrderInfo cyOrderInfo) {
        this.cyOrderInfo = cyOrderInfo;
    }

    public CyOrderInfoResult() {
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CyOrderInfoResult").append("{");
        sb.append("cyOrderInfo=").append(cyOrderInfo);
        sb.append('}');
        return sb.toString();
    }
}
