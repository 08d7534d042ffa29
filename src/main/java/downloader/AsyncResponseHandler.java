package downloader;

import org.apache.http.Header;

/**
 * Told the course of DownloadManager2's downloads, on the main thread: a file's progress (bytes done of its size),
 * its end (where it was saved, the reply's headers) or its failure (the error text and the reply's headers, whose
 * "code" names the service's refusal); onSuccessNotice when a file's size is known, onSaveDownLoadLog when the
 * manager has no more files to get.
 */
public abstract class AsyncResponseHandler {

    public abstract void onSaveDownLoadLog();

    public abstract void onSuccess(String fileName, String filePath, Header[] headers, DownloadTask downloadTask);

    public abstract void onProgress(String fileName, int progress, int count);

    public abstract void onFailure(String fileName, String errorMsg, DownloadTask downloadTask, Header[] headers);

    public abstract void onSuccessNotice(String fileName, String fileSize);
}
