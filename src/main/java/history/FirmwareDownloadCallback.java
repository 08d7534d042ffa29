package history;

import com.renvenix.x431pro.maxflight.FirmwareDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Saves the downloaded firmware to the downloader's zip file, telling its handler: 32 started, 33
 * the percentage done (arg1), 34 finished, 35 failed (arg1 2).
 */
public final class FirmwareDownloadCallback implements Callback {
    public final FirmwareDownloader downloader;

    public FirmwareDownloadCallback(FirmwareDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        downloader.handler2.obtainMessage(35, 2, 0).sendToTarget();
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (!response.isSuccessful() || response.body() == null) {
            response.close();
            downloader.handler2.obtainMessage(35, 2, 0).sendToTarget();
            return;
        }
        downloader.handler2.sendEmptyMessage(32);
        long total = response.body().contentLength();
        File zip = new File(downloader.zipFilePath);
        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(zip)) {
            byte[] buffer = new byte[8192];
            long done = 0;
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                done += n;
                if (total > 0) {
                    downloader.handler2.obtainMessage(33, (int) (done * 100 / total), 0).sendToTarget();
                }
            }
        } catch (IOException e) {
            zip.delete();
            downloader.handler2.obtainMessage(35, 2, 0).sendToTarget();
            return;
        }
        downloader.handler2.sendEmptyMessage(34);
    }
}
