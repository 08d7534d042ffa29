/*
 * Carries an authorization outcome as three strings, status, error reason and security token, on
 * top of the BaseInfo fields.
 */
package chery.report;

public final class AuthorizationData extends BaseInfo {

    /**
     * 授权状态
     */
    public String authorizationStatus;

    /**
     * 包含详细错误原因
     */
    public String reason;

    /**
     * All three fields are public as well as having accessors, so callers can read or overwrite
     * them directly and bypass the setters.
     */
    public String securityToken;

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
