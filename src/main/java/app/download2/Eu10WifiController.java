package app.download2;

import java.util.TimerTask;

/**
 * Tells the vehicle software where the downloaded ECU file is and its version (the folder, "|" and the version), on
 * the channel that the dialog's cancel also answers on ("86"), then closes the dialog.
 */
public final class Eu10WifiController extends TimerTask {
    public final DownloadEcuDialog dialog;
    public final String pathAndVersion;

    public Eu10WifiController(DownloadEcuDialog dialog, String pathAndVersion) {
        this.dialog = dialog;
        this.pathAndVersion = pathAndVersion;
    }

    @Override
    public void run() {
        dialog.dialogListener.sendCommand("86", "00" + pathAndVersion, 3);
        dialog.dismiss();
    }
}
