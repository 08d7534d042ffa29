// Stand-in for the Auth0 Android SDK's (shrunk) AuthenticationAPIClient: account, HTTP client, JSON, request factory, error adapter.
package d7;

public class b_2 {
    public c7.a_2 a;
    public okhttp3.OkHttpClient b;
    public com.google.gson.Gson c;
    public k7.i_2 d;
    public iz.a_2 e;
}
