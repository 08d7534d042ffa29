package app.auth.certificate;

/** Login state of one client: user, client id and the token service's answer. */
public final class AuthState {
    public String userName;
    public String clientId;
    public UserIdentity userIdentity;
    public SamlResponse samlResponse;
}
