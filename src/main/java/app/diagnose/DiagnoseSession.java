package app.diagnose;

/**
 * State of the running diagnosis that its data stream pages share: while updateBlocked is set,
 * new samples are kept but the charts are not redrawn.
 */
public final class DiagnoseSession {
    public static volatile boolean updateBlocked;
}
