// Stand-in for the Auth0 Android SDK's (shrunk) Auth0Exception: a sign-in error with its message.
package c7;

public class b_2 extends RuntimeException {
    public b_2(String message) {
        super(message);
    }
}
