// Stand-in for the Auth0 Android SDK's (shrunk) Auth0 account: client id, domain and the OIDC-conformant flag.
package c7;

public class a_2 {
    public String a;
    public okhttp3.HttpUrl b;
    public boolean d;
}
