// Stand-in for the Auth0 Android SDK's (shrunk) RequestFactory.
package k7;

public class i_2 {
    /** Prepares a request before it is sent. */
    public void a(b_2 request) {
    }
}
