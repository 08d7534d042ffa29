package app.download2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;

import java.io.File;
import java.util.concurrent.Callable;

import app.http2.CloudApiClient;
import prefs.PreferenceStore;

/**
 * The ECU download dialog's handler. Messages 1, 2, 3, 10, 11 and 12 ask the ECU service, with the token of the
 * sign-in (on the dialog's executor, through CloudApiClient), for the token's check, the file tree (kept in
 * files/tree/tree.txt), the ECU file's info and the vehicle's model, anti-theft and ECU configurations, and hand each
 * answer to the dialog; 6 to 9 move the dialog on when a download failed and an unzip started, ended or failed.
 */
public final class AppInitializer extends Handler {
    public final DownloadEcuDialog dialog;

    public AppInitializer(DownloadEcuDialog dialog) {
        super(Looper.getMainLooper());
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(Message msg) {
        final CloudApiClient client = new CloudApiClient(dialog.context);
        final String token = PreferenceStore.getInstance(dialog.context).getString("GWMECU_SERVICE_TOKEN");
        switch (msg.what) {
            case 1:
                ask(() -> client.getDirVersion(token), result -> showTreeStep(result == null ? null : result.getReturnCode(), 3));
                break;
            case 2:
                ask(() -> client.getTree(token, AppUtils.getLanguage()), result -> showTreeStep(result == null ? null : result.getReturnCode(), 4));
                break;
            case 3:
                final String treeId = dialog.ecuFileInfo.getId();
                ask(() -> client.getFileInfo(token, treeId), dialog::handleDataResult);
                break;
            case 6:
                dialog.showState(8);
                androidx.appcompat.widget.WidgetTextHelper.setResourceText(dialog.context, R.string.onlineprograming_tip_network_or_server_downfail, dialog.messageText);
                break;
            case 7:
                dialog.showState(10);
                break;
            case 8:
                dialog.showState(9);
                break;
            case 9:
                dialog.showState(11);
                break;
            case 10:
                final String vin = dialog.ecuConfig.getVin();
                ask(() -> client.getModelConfig(token, vin), dialog::handleConfigResult);
                break;
            case 11:
                final String guardVin = dialog.ecuConfig.getVin();
                ask(() -> client.getGuardConfig(token, guardVin), dialog::handleVerifyResult);
                break;
            case 12:
                final String pzzVin = dialog.ecuConfig.getVin();
                final String ecuCode = dialog.ecuConfig.getECUCode();
                ask(() -> client.getPzzConfig(token, pzzVin, ecuCode), dialog::handlePzzResult);
                break;
            default:
                break;
        }
    }

    /** Sends the request on the dialog's executor and hands its answer (null: none) to answer on this handler. */
    private <T> void ask(final Callable<T> request, final Answer<T> answer) {
        dialog.executor.submit(() -> {
            T result = request.call();
            post(() -> answer.accept(result));
            return null;
        });
    }

    /** The token check's or the tree query's return code (null: no answer): on to the file info once the tree is kept. */
    private void showTreeStep(Integer returnCode, int next) {
        if (returnCode == null) {
            dialog.showState(18);
        } else if (returnCode != 10) {
            dialog.handleErrorCode(returnCode);
        } else {
            dialog.showState(treeFile().exists() ? 5 : next);
        }
    }

    private interface Answer<T> {
        void accept(T result);
    }

    private File treeFile() {
        return new File(dialog.context.getFilesDir(), "tree/tree.txt");
    }
}
