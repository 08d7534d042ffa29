package app.velrevo;

import d00.b_2;
import e00.e_2;
import f00.c_2;

import java.io.File;

// 下载回调
public final class LogoDownloadCallback extends c_2 {

    public final LogoDownloadTask task;
    public final String fileName;

    public LogoDownloadCallback(LogoDownloadTask task, String name) {
        this.task = task;
        this.fileName = name;
    }

    /**
     * A download error reports status 3 with code -1, matching the failure LogoDownloadTask
     * reports itself.
     */
    @Override
    public void a(b_2 error, String message) {
        if(task.listener != null) {
            task.listener.onResult(3, task.requestCode, -1, null, "");
        }
    }

    @Override
    public void b(long total, long current) {

    }

    @Override
    public void c() {}

    /**
     * Checking the file runs on a new thread, so this callback returns right away.
     */
    @Override
    public void d(e_2<File> response) {
        new Thread(new LogoSaveTask(this, response)).start();
    }
}
