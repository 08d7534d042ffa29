package fendemex;

import java.util.TimerTask;

/**
 * Tells the vehicle software where the programming files are (the dialog's feedbackInfo: their
 * folder and names) and closes the dialog.
 */
public final class FeedbackSuccessTask extends TimerTask {
    public final WdProgrammingDialog dialog;

    public FeedbackSuccessTask(WdProgrammingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.diagnoseHelper.sendCommand("86", "00" + dialog.feedbackInfo, 3);
        dialog.dialog.dismiss();
    }
}
