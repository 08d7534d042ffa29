package download.dfpv;

import android.content.DialogInterface;

/**
 * The cancel of the DFPV one-click download dialog: a download under way stops and the diagnosis is told the user
 * gave up ("1", as when the sign-in fails).
 */
public final class DualWifiController implements DialogInterface.OnCancelListener {
    public final DfpvDownloadDialog dialog;
    /** The state the dialog opened in. */
    public final int state;

    public DualWifiController(DfpvDownloadDialog dialog, int state) {
        this.dialog = dialog;
        this.state = state;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialog.cancelDownload();
        dialog.sendFeedback("1");
    }
}
