package app.bridge;

/**
 * A TPMS page that the diagnose screens hand their results to.
 */
public interface DiagnoseCallback {
}
