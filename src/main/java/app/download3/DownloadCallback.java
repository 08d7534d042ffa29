package app.download3;

import chery.report.SoftDownloadBean;

public interface DownloadCallback {
    /**
     * called when current task is canceled.
     */
    public void onCancel();

    /**
     * Called when this task is finished.
     */
    public void onTaskFinished(SoftDownloadBean task, boolean result);

    /**
     * Called when this task is starting.
     */
    public void onTaskStart(SoftDownloadBean task);


    /**
     * Called while this task runs to report its progress.
     */
    public void onTaskProgress(SoftDownloadBean task,int progress);
}
