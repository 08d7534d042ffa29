package app.diagnose;

import android.content.Context;

import app.dialog.MessageDialog;

/** The notice BaseAiDiagnoseFragment shows where packages come by chain download: a message and one button. */
public final class ChainDownloadDialog extends MessageDialog {

    public ChainDownloadDialog(Context context) {
        super(context);
    }
}
