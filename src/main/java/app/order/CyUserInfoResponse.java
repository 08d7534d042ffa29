/*
 * Wraps a CyUserResult in an OrderBaseResponse subtype. The field itself is named getCyUserResult,
 * so its accessors are getGetCyUserResult and setGetCyUserResult, and toString labels the value
 * with that field name.
 */
package app.order;

public final class CyUserInfoResponse extends OrderBaseResponse {
    public CyUserResult getCyUserResult;

    public CyUserResult getGetCyUserResult() {
        return getCyUserResult;
    }

    public void setGetCyUserResult(CyUserResult getCyUserResult) {
        this.getCyUserResult = getCyUserResult;
    }

    public CyUserInfoResponse() {
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CyUserInfoResponse").append("{");
        sb.append("getCyUserResult=").append(getCyUserResult);
        sb.append('}');
        return sb.toString();
    }
}
