/*
 * Runs on its own thread after a successful logo download and decides which result goes to the
 * task's listener. If a file is present, it passes only when it exists and is non-empty. A pass
 * reports type 5 with the file name. A fail reports type 3 with the code taken from a response
 * header named code.
 */
package app.velrevo;

import com.lidroid.xutils.http.ResponseInfo;

import java.io.File;

import org.apache.http.Header;

// 检查下载的Logo文件并回调结果
public final class LogoSaveTask implements Runnable {

    public final LogoDownloadCallback callback;
    public final ResponseInfo<File> response;

    public LogoSaveTask(LogoDownloadCallback callback, ResponseInfo<File> response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        // 没有返回文件时按成功处理
        boolean flag = true;
        // code stays -1 unless a header named code parses as an integer; if several such headers
        // are present, the last one wins.
        int code = -1;
        if (response.result != null) {
            if (response.result.getAbsoluteFile() != null) {
                Header[] headers = response.getAllHeaders();
                for (int i = 0; i < headers.length; i++) {
                    if ("code".equals(headers[i].getName())) {
                        try {
                            code = Integer.parseInt(headers[i].getValue());
                        } catch (Exception e) {
                            code = -1;
                            e.printStackTrace();
                        }
                    }
                }
                // An empty file, e.g. one of length 0, counts as a failure even when a valid code
                // header was sent.
                if (response.result.getAbsoluteFile().exists()
                        && response.result.getAbsoluteFile().length() > 0) {
                    flag = true;
                } else {
                    flag = false;
                }
            }
        }

        if (flag) {
            if (callback.task.listener != null) {
                callback.task.listener.onResult(5, callback.task.requestCode, 0, "", callback.fileName);
            }
        } else {
            if (callback.task.listener != null) {
                callback.task.listener.onResult(3, callback.task.requestCode, code, null, "");
            }
        }
    }

}
