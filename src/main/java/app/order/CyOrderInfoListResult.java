/*
 * Holds a list of CyOrderInfo records as a BaseResult subtype, with a getter, a setter and a
 * toString that prints the list in braces.
 */
package app.order;

import java.util.List;

public final class CyOrderInfoListResult extends BaseResult {
    private List<CyOrderInfo> cyOrderInfoList;

    public List<CyOrderInfo> getCyOrderInfoList() {
        return cyOrderInfoList;
    }

    public void setCyOrderInfoList(List<CyOrderInfo> cyOrderInfoList) {
        this.cyOrderInfoList = cyOrderInfoList;
    }

    public CyOrderInfoListResult() {
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CyOrderListResult").append("{");
        // A null list prints as "null", because StringBuilder.append writes that text for a null
        // reference.
        sb.append("cyOrderInfoList=").append(cyOrderInfoList);
        sb.append('}');
        return sb.toString();
    }
}
