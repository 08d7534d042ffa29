package download.dfpv;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import prefs.PreferenceStore;

/**
 * The DFPV download dialog's steps on the main thread: 0 asks the OEM service for the ECU's file and 10 for its BEC
 * data (signed in first when no token is kept); 1 tells the service the download started, 2 and 3 that it ended with
 * its check sum right or wrong; the rest show the state of the unpacking, verifying and decrypting that follows.
 */
public final class ProgressHandler extends Handler {
    public final DfpvDownloadDialog dialog;

    public ProgressHandler(DfpvDownloadDialog dialog) {
        super(Looper.getMainLooper());
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        PreferenceStore prefs = PreferenceStore.getInstance(dialog.context);
        String userId = prefs.getString("DFPVSERVICE_USERID", "");
        String token = prefs.getString("DFPVSERVICE_TOKEN", "");
        switch (msg.what) {
            case 0:
            case 10:
                if (TextUtils.isEmpty(token)) {
                    dialog.showState(1);
                    return;
                }
                if (dialog.onlineRequest == null) {
                    dialog.onlineRequest = new EcuReportTask(dialog.context, dialog, dialog.renteBexId);
                }
                dialog.onlineRequest.userId = userId;
                dialog.onlineRequest.accountCode = token;
                dialog.onlineRequest.ecuInfo = dialog.ecuInfo;
                dialog.onlineRequest.request(msg.what == 0 ? 500 : 503);
                break;
            case 1:
                notifyService(userId, token, 1, 0);
                break;
            case 2:
                notifyService(userId, token, 2, 1);
                break;
            case 3:
                notifyService(userId, token, 2, 2);
                break;
            case 4:
                dialog.showState(8);
                break;
            case 5:
                dialog.showState(9);
                break;
            case 7:
                dialog.showState(6);
                break;
            case 8:
                dialog.showState(18);
                break;
            case 6:
            case 9:
                dialog.showState(17);
                break;
            case 11:
                dialog.showState(27);
                break;
            case 12:
                dialog.showState(28);
                break;
            case 13:
                dialog.showState(29);
                break;
            default:
                break;
        }
    }

    /** downFlag 1 downloading, 2 downloaded; md5CheckFlag 0 not checked yet, 1 right, 2 wrong. */
    private void notifyService(String userId, String token, int downFlag, int md5CheckFlag) {
        if (dialog.onlineRequest != null && dialog.currentItem != null) {
            dialog.onlineRequest.requestDownload(userId, token, dialog.currentItem.getFileid(), downFlag, md5CheckFlag,
                    System.currentTimeMillis(), dialog.serialNo);
        }
    }
}
