// Stand-in for the Auth0 Android SDK's (shrunk) CredentialsManager.
package f7;

public class d_2 extends a_2 {
    /** Saves the credentials of a web sign-in; sign-in is not rebuilt, so the storage keeps none. */
    public void accept(maintenance.MaintenanceResult credentials) {
    }
}
