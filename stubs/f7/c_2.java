// Stand-in for the Auth0 Android SDK's (shrunk) refresh callback of CredentialsManager: passes the renewal's outcome on.
package f7;

public class c_2 implements g7.a_2 {
    public final g7.a_2 callback;

    public c_2(d_2 manager, g7.a_2 callback, String refreshToken) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        callback.onSuccess(result);
    }

    @Override
    public void a(c7.b_2 error) {
        callback.a(new e_2("An error occurred while trying to use the Refresh Token to renew the Credentials."));
    }
}
