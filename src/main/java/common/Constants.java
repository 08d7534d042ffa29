package common;

/** Constants shared by the report steps. */
public final class Constants {
    /** Log tag of the report steps. */
    public static final String SDK_TAG = "ReportSdk";

    private Constants() {
    }
}
