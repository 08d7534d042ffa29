/*
 * Wraps a CyOrderTypeResult, which holds a list of CyOrderType entries, in an OrderBaseResponse
 * subtype. toString nests the result's own text, so printing a response also shows the list it
 * carries.
 */
package app.order;

public final class CyOrderTypeResponse extends OrderBaseResponse {
    public CyOrderTypeResult cyOrderTypeResult;

    public CyOrderTypeResult getCyOrderTypeResult() {
        return cyOrderTypeResult;
    }

    public void setCyOrderTypeResult(CyOrderTypeResult cyOrderTypeResult) {
        this.cyOrderTypeResult = cyOrderTypeResult;
    }

    public CyOrderTypeResponse() {
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CyOrderTypeResponse").append("{");
        sb.append("cyOrderTypeResult=").append(cyOrderTypeResult);
        sb.append('}');
        return sb.toString();
    }
}
