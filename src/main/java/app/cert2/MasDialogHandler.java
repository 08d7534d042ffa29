package app.cert2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The online-programming dialog's main-thread steps: each message the dialog sends either asks the programming
 * service through the dialog's request task or shows the state that a download, unzip or decrypt step reached.
 */
public final class MasDialogHandler extends Handler {
    public final MasOnLineProgrammingDialog dialog;

    public MasDialogHandler(MasOnLineProgrammingDialog dialog) {
        super(Looper.getMainLooper());
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        OnlineProgrammingTask task = dialog.requestHelper;
        task.fileRequestParam = dialog.fileRequest;
        task.fileRequestJson = dialog.jsonData;
        switch (msg.what) {
            case 0: // the file check: ask the service for the ECU's programming file
                task.execute(500);
                break;
            case 1: // the download starts: report it
                task.startNotifyRequest(dialog.downloadInfo.getFileid(), 1, "", System.currentTimeMillis(), dialog.fileRequest);
                break;
            case 3:
                dialog.showStateOnly(19);
                break;
            case 4:
                dialog.showStateOnly(8);
                break;
            case 5:
                dialog.showStateOnly(9);
                break;
            case 6:
            case 9:
                dialog.showStateOnly(17);
                break;
            case 7:
                dialog.showStateOnly(5);
                break;
            case 8:
                dialog.showStateOnly(18);
                break;
            case 10:
                task.execute(503);
                break;
            case 11:
                task.execute(506);
                break;
            case 12:
                task.execute(507);
                break;
            case 13: // the connector and ECU check: the tablet's registration at the service
                task.execute(505);
                break;
            case 14:
                task.execute(511);
                break;
            case 15:
                task.execute(512);
                break;
            case 16:
                task.execute(513);
                break;
            case 17:
                task.execute(514);
                break;
            case 18:
                task.execute(510);
                break;
            default:
                break;
        }
    }
}
