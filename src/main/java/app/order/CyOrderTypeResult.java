/*
 * Holds the list of CyOrderType entries as a BaseResult subtype. The setter stores the caller's
 * list reference as it is, so later changes to that list show through the getter and toString.
 */
package app.order;

import java.util.List;

public final class CyOrderTypeResult extends BaseResult {
    public List<CyOrderType> cyOrderTypes;

    public List<CyOrderType> getCyOrderTypes() {
        return cyOrderTypes;
    }

    public void setCyOrderTypes(List<CyOrderType> cyOrderTypes) {
        this.cyOrderTypes = cyOrderTypes;
    }

    public CyOrderTypeResult() {
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CyOrderResult").append("{");
        sb.append("cyOrderTypes=").append(cyOrderTypes);
        sb.append('}');
        return sb.toString();
    }
}
