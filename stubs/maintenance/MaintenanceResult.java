// Stand-in for the Auth0 Android SDK's web sign-in result (renamed maintenance.MaintenanceResult): its header and payload, both needed for the OE login to go on.
package maintenance;

public class MaintenanceResult {
    public String header;
    public String payload;
}
