package netclient;

import java.io.File;

import netcallback.DownloadCallback;
import neterror.DownloadError;
import netresponse.DownloadResponse;

/** Downloads a URL to a file through the app's downloader and reports on the main thread. */
public final class FileDownloader {

    private final com.renvenix.x431pro.utils.FileDownloader downloader = new com.renvenix.x431pro.utils.FileDownloader();

    public void download(final String url, String filePath, final DownloadCallback callback) {
        downloader.download(url, filePath, new com.renvenix.x431pro.utils.FileDownloader.DownloadCallback() {
            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onSuccess(String path) {
                callback.onSuccess(new DownloadResponse<>(new File(path)));
            }

            @Override
            public void onFailed() {
                callback.onFailure(new DownloadError(url), "download failed: " + url);
            }
        });
    }
}
