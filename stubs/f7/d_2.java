// Stand-in for the Auth0 Android SDK's (shrunk) CredentialsManager.
package f7;

public class d_2 extends a_2 {
}
