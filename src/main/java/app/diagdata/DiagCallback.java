package app.diagdata;

/**
 * Told whether a diagnose request to the connector got its answer.
 */
public interface DiagCallback {

    void onSuccess();

    void onFailure();
}
