// Stand-in for the Auth0 Android SDK's (shrunk) Callback: a result or an Auth0Exception.
package g7;

public interface a_2 {
    void onSuccess(Object result);

    void a(c7.b_2 error);
}
