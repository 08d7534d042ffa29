/*
 * Downloads the file named by MainActivity's downloadUrl into the download directory and reports
 * progress through MainActivity.sendHandlerMessage using numeric codes. Along the way it writes
 * the activity's fileName, fileSize and downloadedSize fields, so the handler can read them when
 * each code arrives. Code 111 is sent when the URL is empty, when the reported length is not
 * positive, or when any exception is caught. Code 112 comes before the copy loop, 113 after each
 * chunk is written, 114 when copying ends and 115 on cancellation, which is driven by the static
 * MainActivity.cancelDownload flag.
 */
package com.renvenix.x431pro.activity;

import android.text.TextUtils;

import app.util2.CoreUtils;

import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public final class FileDownloadRunnable implements Runnable {
    public final MainActivity activity;

    public FileDownloadRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        if (!TextUtils.isEmpty(this.activity.downloadUrl)) {
            MainActivity mainActivity = this.activity;
            // The name is everything after the last slash, so "a/b/app.apk" gives "app.apk". A URL
            // with no slash makes lastIndexOf return -1, and then the whole string is used.
            mainActivity.fileName = mainActivity.downloadUrl.substring(mainActivity.downloadUrl.lastIndexOf("/") + 1);
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                URL url = new URL(this.activity.downloadUrl);
                AppUtils.prepareDownload(this.activity.context);
                URLConnection openConnection = url.openConnection();
                openConnection.connect();
                inputStream = openConnection.getInputStream();
                this.activity.fileSize = openConnection.getContentLength();
                // getContentLength returns -1 when no length is sent, so an unknown length and a
                // zero length both end here, before any output file is created.
                if (this.activity.fileSize <= 0.0) {
                    CoreUtils.logErrorTag(this.activity.tag, "the fileSize is zero.");
                    MainActivity.sendHandlerMessage(this.activity, 111);
                } else {
                    fileOutputStream = new FileOutputStream(StorageUtils.getDownloadPath() + File.separator + this.activity.fileName);
                    byte[] bArr = new byte[4096];
                    this.activity.downloadedSize = 0.0;
                    MainActivity.sendHandlerMessage(this.activity, 112);
                    while (true) {
                        // The flag is checked once per chunk, before each read. It is reset so
                        // that the next download does not start out cancelled.
                        if (MainActivity.cancelDownload) {
                            MainActivity.sendHandlerMessage(this.activity, 115);
                            MainActivity.cancelDownload = false;
                            break;
                        }
                        int read = inputStream.read(bArr);
                        if (read < 0) {
                            CoreUtils.logDebug("yhx", "numRead=" + read);
                        }
                        // finished at end of stream or once the expected size has been written
                        if (read == -1 || this.activity.downloadedSize >= this.activity.fileSize) {
                            MainActivity.sendHandlerMessage(this.activity, 114);
                            break;
                        }
                        fileOutputStream.write(bArr, 0, read);
                        // The total grows by the bytes actually read, for example 4096 for a full
                        // buffer and less for the last chunk, not by the buffer size.
                        this.activity.downloadedSize += read;
                        MainActivity.sendHandlerMessage(this.activity, 113);
                    }
                }
            } catch (MalformedURLException e16) {
                CoreUtils.logThrowable(e16);
                MainActivity.sendHandlerMessage(this.activity, 111);
            } catch (IOException e18) {
                CoreUtils.logThrowable(e18);
                MainActivity.sendHandlerMessage(this.activity, 111);
            } catch (Exception e20) {
                CoreUtils.logThrowable(e20);
                MainActivity.sendHandlerMessage(this.activity, 111);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e2) {
                        CoreUtils.logErrorTag(this.activity.tag, e2);
                    }
                }
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e3) {
                        CoreUtils.logErrorTag(this.activity.tag, e3);
                    }
                }
            }
        } else {
            MainActivity.sendHandlerMessage(this.activity, 111);
        }
    }
}
