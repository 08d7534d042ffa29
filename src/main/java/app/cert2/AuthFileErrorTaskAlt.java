package app.cert2;

import java.util.TimerTask;

/** Hands the vehicle model code that the programming service instantiated back to the diagnosis, then closes the dialog. */
public final class AuthFileErrorTaskAlt extends TimerTask {
    public final MasOnLineProgrammingDialog dialog;
    public final String modelCode;

    public AuthFileErrorTaskAlt(MasOnLineProgrammingDialog dialog, String modelCode) {
        this.dialog = dialog;
        this.modelCode = modelCode;
    }

    @Override
    public void run() {
        dialog.reporter.sendFeedback("86", "00" + modelCode, 3);
        dialog.dismiss();
    }
}
