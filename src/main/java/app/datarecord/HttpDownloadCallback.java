/*
 * OkHttp callback that saves a downloaded file into the package's condition directory. OkHttp
 * calls it off the UI thread, so progress and results reach the dialog and listener as Runnables
 * posted to the downloader's handler6. onFailure covers transport errors. onResponse writes the
 * body, keeps the target inside the directory, and sets downloadedPath and downloadSuccess on the
 * downloader for FinishRunnable to read.
 */
package app.datarecord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.util2.CoreUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class HttpDownloadCallback implements Callback {
    public final ProgramDownloader downloader;
    public final ProgramDownloader.DownloadListener2 listener;
    public final String fileName;
    /**
     * Time the request was queued; used only for the total-time log line.
     */
    public final long startTime;

    public HttpDownloadCallback(ProgramDownloader downloader,
            ProgramDownloader.DownloadListener2 listener, String fileName, long startTime) {
        this.downloader = downloader;
        this.listener = listener;
        this.fileName = fileName;
        this.startTime = startTime;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
        CoreUtils.logInfo("ecudata", "download failed");
        // On this path OkHttp does not call onResponse, so FailureRunnable is the only completion
        // posted.
        downloader.handler6.post(new FailureRunnable(this));
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        InputStream inputStream = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        try {
            inputStream = response.body().byteStream();
            // A non-2xx status becomes an exception, so the catch below logs it and
            // downloadSuccess stays false.
            if (!response.isSuccessful()) {
                throw new IOException("unexpected response code: " + response.code());
            }
            // Can be -1 when the server sends no length; then no progress updates are posted.
            long total = response.body().contentLength();
            File dir;
            String filedir = ConditionDataStore.buildConditionFilePath(downloader.packageId, false);
            dir = new File(filedir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // FinishRunnable hands this path out only when downloadSuccess ends up true.
            downloader.downloadedPath = filedir + fileName;
            File file = new File(downloader.downloadedPath);
            // Canonical paths resolve ".." segments, so a fileName such as "../x" ends up outside
            // dir and fails the check below. The added separator keeps a sibling directory such as
            // "dirX" from matching the prefix "dir".
            String dirPath = dir.getCanonicalPath();
            if (!dirPath.endsWith(File.separator)) {
                dirPath = dirPath + File.separator;
            }
            if (!file.getCanonicalPath().startsWith(dirPath)) {
                throw new IOException("file name outside download directory: " + fileName);
            }
            fos = new FileOutputStream(file);
            long sum = 0;
            while ((len = inputStream.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                if (total > 0) {
                    // Percent from bytes written so far: 1024 of 4096 bytes gives 0.25 * 100 = 25.
                    // One Runnable is posted per read of up to 2048 bytes, so the same value can
                    // repeat.
                    int progress = (int)(sum * 1.0f / total * 100);
                    downloader.handler6.post(new ProgressRunnable(this, progress));
                }
            }

            fos.flush();
            // Reached only after every byte is written and flushed; any exception before this
            // point leaves the flag false.
            downloader.downloadSuccess = true;
            CoreUtils.logInfo("ecudata", "download success");
            CoreUtils.logInfo("ecudata", "totalTime=" + (System.currentTimeMillis() - startTime));
        } catch (Exception e) {
            e.printStackTrace();
            CoreUtils.logInfo("ecudata", "download failed");
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
            }
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
            }
            // Posted after both streams are closed, whether or not the download succeeded, with a
            // 500 ms delay; progress Runnables posted earlier are already queued ahead of it.
            downloader.handler6.postDelayed(new FinishRunnable(this), 500);
        }
    }
}
