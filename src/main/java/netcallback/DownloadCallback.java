package netcallback;

import java.io.File;

import neterror.DownloadError;
import netresponse.DownloadResponse;

public interface DownloadCallback {

    void onSuccess(DownloadResponse<File> response);

    void onFailure(DownloadError error, String errorMessage);
}
