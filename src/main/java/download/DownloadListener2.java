/*
 * Callbacks through which a DownloadTask reports its start, percent progress, finish result and
 * cancellation.
 */
package download;

public interface DownloadListener2 {

    public void onStart();

    public void onProgress(int percent);

    public void onFinish(boolean success);

    public void onCancel();
}
