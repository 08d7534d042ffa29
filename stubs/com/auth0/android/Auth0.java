// Stand-in for the Auth0 Android SDK's Auth0 account: client id, domain and the OIDC-conformant flag.
package com.auth0.android;

public class Auth0 {
    public String clientId;
    public okhttp3.HttpUrl domainUrl;
    public boolean oidcConformant;
}
