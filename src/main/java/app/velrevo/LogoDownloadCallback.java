/*
 * Receives the outcome of the logo download started by LogoDownloadTask. A failure reports result
 * type 3 with code -1 to the task's listener. A success hands the response to LogoSaveTask on a
 * new thread, which checks the file and reports the final result.
 */
package app.velrevo;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

// 下载回调
public final class LogoDownloadCallback extends RequestCallBack<File> {

    public final LogoDownloadTask task;
    public final String fileName;

    public LogoDownloadCallback(LogoDownloadTask task, String name) {
        this.task = task;
        this.fileName = name;
    }

    @Override
    public void onFailure(HttpException error, String message) {
        if(task.listener != null) {
            task.listener.onResult(3, task.requestCode, -1, null, "");
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {

    }

    @Override
    public void onStart() {}

    @Override
    public void onSuccess(ResponseInfo<File> response) {
        new Thread(new LogoSaveTask(this, response)).start();
    }
}
