package app.diagnose;

/** Fault-lamp checks shared by the diagnose reports and uploads. */
public final class DiagnoseFragment {
    private DiagnoseFragment() {
    }

    /** A check passes only with the fault lamp (MIL) off, status 0. */
    public static boolean isCheckPassed(int milStatus) {
        return milStatus == 0;
    }

    public static boolean isLampOn(int milStatus) {
        return milStatus != 0;
    }
}
