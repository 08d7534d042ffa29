package app.download2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;

import java.io.File;

import app.http2.CloudApiClient;
import app.model4.AuthDataResponse;
import app.model4.DataItemResponse;
import app.model4.GwmConfigInfoGuard;
import app.model4.GwmConfigInfoPzzResponse;
import app.model4.GwmConfigInfoResponse;
import app.model4.TreeResult;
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
                dialog.executor.submit(() -> {
                    DataItemResponse result = client.getDirVersion(token);
                    post(() -> {
                        if (result == null) {
                            dialog.showState(18);
                        } else if (result.getReturnCode() != 10) {
                            dialog.handleErrorCode(result.getReturnCode());
                        } else {
                            dialog.showState(treeFile().exists() ? 5 : 3);
                        }
                    });
                });
                break;
            case 2:
                dialog.executor.submit(() -> {
                    TreeResult result = client.getTree(token, AppUtils.getLanguage());
                    post(() -> {
                        if (result == null) {
                            dialog.showState(18);
                        } else if (result.getReturnCode() != 10) {
                            dialog.handleErrorCode(result.getReturnCode());
                        } else {
                            dialog.showState(treeFile().exists() ? 5 : 4);
                        }
                    });
                });
                break;
            case 3:
                final String treeId = dialog.ecuFileInfo.getId();
                dialog.executor.submit(() -> {
                    AuthDataResponse result = client.getFileInfo(token, treeId);
                    post(() -> dialog.handleDataResult(result));
                });
                break;
            case 6:
                dialog.showState(8);
                androidx.appcompat.widget.b_2.o(dialog.context, R.string.onlineprograming_tip_network_or_server_downfail, dialog.messageText);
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
                dialog.executor.submit(() -> {
                    GwmConfigInfoResponse result = client.getModelConfig(token, vin);
                    post(() -> dialog.handleConfigResult(result));
                });
                break;
            case 11:
                final String guardVin = dialog.ecuConfig.getVin();
                dialog.executor.submit(() -> {
                    GwmConfigInfoGuard result = client.getGuardConfig(token, guardVin);
                    post(() -> dialog.handleVerifyResult(result));
                });
                break;
            case 12:
                final String pzzVin = dialog.ecuConfig.getVin();
                final String ecuCode = dialog.ecuConfig.getECUCode();
                dialog.executor.submit(() -> {
                    GwmConfigInfoPzzResponse result = client.getPzzConfig(token, pzzVin, ecuCode);
                    post(() -> dialog.handlePzzResult(result));
                });
                break;
            default:
                break;
        }
    }

    private File treeFile() {
        return new File(dialog.context.getFilesDir(), "tree/tree.txt");
    }
}
