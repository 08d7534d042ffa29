package callback;

import model.ApiResponse;
import model.BecInfoResponse;
import model.DownloadResult;

/**
 * Receives the answers of the DFPV server: sign-in, file list, BEC info and download notices.
 */
public interface DialogCallback {

    void onLoginResult(boolean isSuccess);

    void onDownloadListResult(ApiResponse response);

    void onBecInfoResult(BecInfoResponse response);

    void onServerMessage(DownloadResult result);
}
