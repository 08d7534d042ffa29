// Stand-in for the Auth0 Android SDK's (shrunk) CredentialsManagerException.
package f7;

public class e_2 extends c7.b_2 {
    public e_2(String message) {
        super(message);
    }
}
