// Stand-in for the Auth0 Android SDK's Credentials as the web sign-in hands them back (renamed maintenance.MaintenanceResult): the signed token's header and payload.
package maintenance;

public class MaintenanceResult {
    public String header;
    public String payload;
}
