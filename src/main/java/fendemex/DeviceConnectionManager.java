package fendemex;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import files.FileUtils2;
import model.DownloadInfo;

/**
 * The WD programming dialog's steps on the main thread. 0 (state 7) asks the WD server for the
 * ECU's programming file and downloads it, checks its MD5 and hands it to the decryption; 10
 * (state 23) asks for the ECU's BEC data and 11 and 12 (states 27, 28) for its certificates, each
 * passed on to the vehicle software. The others show the decrypting, unzipping and verifying that
 * follow: 4 unzipping, 13 verifying, 7 done, 6 and 9 an unzip error, 8 a failed decryption or
 * signature check.
 */
public final class DeviceConnectionManager extends Handler {
    public final WdProgrammingDialog dialog;
    public final WdServiceClient client;

    public DeviceConnectionManager(WdProgrammingDialog dialog) {
        super(Looper.getMainLooper());
        this.dialog = dialog;
        this.client = new WdServiceClient(dialog.context);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                dialog.executor.submit(this::downloadFile);
                break;
            case 10:
                dialog.executor.submit(() -> {
                    String bec = client.requestBecInfo(dialog.paramJson);
                    post(() -> passOn(bec, 26, 0));
                });
                break;
            case 11:
            case 12:
                final int state = msg.what == 11 ? 29 : 30;
                final int kind = msg.what == 11 ? 1 : 2;
                dialog.executor.submit(() -> {
                    String cert = client.requestCertificate(dialog.paramJson, kind);
                    post(() -> passOn(cert, 14, state));
                });
                break;
            case 4:
                dialog.updateViewForState(8);
                break;
            case 13:
                dialog.updateViewForState(31);
                break;
            case 7:
                dialog.updateViewForState(5);
                break;
            case 6:
            case 9:
                dialog.updateViewForState(17);
                break;
            case 8:
                dialog.updateViewForState(18);
                break;
            default:
                break;
        }
    }

    /** Runs on the dialog's worker: the file's request, download and check, then its decryption. */
    private void downloadFile() {
        DownloadInfo info = client.requestFile(dialog.paramJson);
        if (info == null) {
            post(() -> dialog.updateViewForState(21));
            return;
        }
        if (TextUtils.isEmpty(info.getUrl())) {
            post(() -> dialog.updateViewForState(20));
            return;
        }
        dialog.versionInfo = info;
        post(() -> dialog.updateViewForState(3));
        File file = new File(dialog.context.getFilesDir(), "down/" + new File(info.getFileName()).getName());
        if (!client.download(info.getUrl(), file)) {
            post(() -> dialog.updateViewForState(21));
            return;
        }
        if (!FileUtils2.readMd5(file.getPath()).equalsIgnoreCase(info.getMd5())) {
            post(() -> dialog.updateViewForState(19));
            return;
        }
        dialog.vendorCode = file.getPath();
        post(() -> dialog.updateViewForState(9));
        dialog.executor.submit(dialog.new DecryptTask(file.getPath()));
    }

    /**
     * An answer for the vehicle software: none (null) is a network error, an empty one shows
     * emptyState; otherwise it is sent, shown as doneState (none when 0) and the dialog closes.
     */
    private void passOn(String answer, int emptyState, int doneState) {
        if (answer == null) {
            dialog.updateViewForState(21);
        } else if (answer.isEmpty()) {
            dialog.updateViewForState(emptyState);
        } else {
            dialog.diagnoseHelper.sendCommand("86", "00" + answer, 3);
            if (doneState != 0) {
                dialog.updateViewForState(doneState);
            }
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    dialog.dialog.dismiss();
                }
            }, 1000L);
        }
    }
}
