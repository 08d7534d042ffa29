// Stand-in for the Auth0 Android SDK's sign-in error (renamed errors.MaintenanceError): a failed web sign-in with its message.
package errors;

public class MaintenanceError extends c7.b_2 {
    public MaintenanceError(String message) {
        super(message);
    }
}
