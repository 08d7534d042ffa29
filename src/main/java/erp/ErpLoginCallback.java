package erp;

/**
 * Told that the ERP service-station login was skipped.
 */
public interface ErpLoginCallback {

    void onLoginSkipped();
}
