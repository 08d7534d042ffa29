// Stand-in for the Auth0 Android SDK's sign-in error (renamed errors.MaintenanceError): a failed web sign-in with its message.
package errors;

public class MaintenanceError extends com.auth0.android.Auth0Exception {
    public MaintenanceError(String message) {
        super(message);
    }
}
