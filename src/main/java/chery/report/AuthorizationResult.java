/*
 * Holds the same three authorization strings as AuthorizationData, status, reason and security
 * token, but keeps them private, so outside code reaches them only through the accessors.
 */
package chery.report;

public final class AuthorizationResult extends BaseInfo {
    /**
     * 授权状态
     */
    private String authorizationStatus;
    /**
     * 包含详细错误原因
     */
    private String reason;
    /**
     * Stays null until setSecurityToken is called; none of the setters apply a default or check
     * the value.
     */
    private String securityToken;

    public String getAuthorizationStatus() {
        return authorizationStatus;
    }

    public String getReason() {
        return reason;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setAuthorizationStatus(final String authorizationStatus) {
        this.authorizationStatus = authorizationStatus;
    }

    public void setReason(final String reason) {
        this.reason = reason;
    }

    public void setSecurityToken(final String securityToken) {
        this.securityToken = securityToken;
    }

}
