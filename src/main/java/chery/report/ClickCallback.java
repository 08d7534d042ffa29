package chery.report;

/**
 * Told the steps of the Chery VDS device sign-up: registration, authentication, the certificate
 * request, and the retry once the authentication dialog is left.
 */
public interface ClickCallback {

    void onRegistered(boolean isSuccess, int code, String message);

    void onAuthenticate(boolean isSuccess, int code, String message);

    void onRequestCertificate(boolean isSuccess);

    void onRetry();
}
