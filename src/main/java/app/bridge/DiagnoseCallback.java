package app.bridge;

/**
 * A TPMS page that the diagnose screens hand their results to; its version list asks it to delete a
 * version or to try the software.
 */
public interface DiagnoseCallback {
    void deleteSoftVersion(int index);

    void experiences();
}
