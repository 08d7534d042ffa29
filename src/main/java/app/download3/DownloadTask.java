/*
 * Downloads the files described by a SoftDownloadBean on an AsyncTask background thread and
 * reports start, progress, completion and cancellation to a DownloadCallback. doInBackground walks
 * either the bean's own file list (initial or whole package) or every per-ECU bean in its diff
 * map, and each file goes through downloadFile over OkHttp. When a file has a temporary path, that
 * folder acts as a cache: a copy found there is copied to the target, and otherwise the file is
 * fetched into a "temp" file, copied, then renamed into the cache. The integer result codes from
 * doInBackground drive the callback chosen in onPostExecute.
 */
package app.download3;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppContext;

import prefs.PreferenceStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import chery.report.ConnectivityUtils;
import files.FileUtils2;
import chery.report.Logger2;
import chery.report.SoftDownloadBean;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.RealCall;

/**
 * One instance holds its counters and flags across the whole run; the result travels as an
 * autoboxed Integer in the Object slot.
 */
public final class DownloadTask extends AsyncTask<Object, Integer, Object> {
    /**
     * Read by downloadFile once per 10 KB chunk, so setting it from another thread stops the
     * transfer in progress. isCancelled() is the AsyncTask flag and is separate from this field.
     */
    public volatile boolean cancelled;

    public Context context;
    /**
     * Accumulates over every file in the task and is not cleared by reset(), so progress is
     * measured against the bean's total file size.
     */
    public long downloadedBytes;
    public SoftDownloadBean downloadBean;
    public DownloadCallback listener;
    /**
     * Set when doInBackground starts and cleared only by reset() in onPostExecute; while it is
     * set, a second call returns 1.
     */
    public volatile boolean running = false;

    public DownloadTask(DownloadCallback downloadCallback, SoftDownloadBean softDownloadBean, Context context2) {
        this.listener = downloadCallback;
        this.context = context2;
        this.downloadBean = softDownloadBean;
    }

    /**
     * Clears both flags so the instance can start again; onPostExecute calls it for results -1, 0
     * and 2.
     */
    public final void reset() {
        this.running = false;
        this.cancelled = false;
    }

    /**
     * Result codes: 0 success, -1 failure, 1 already running, 2 cancelled.
     */
    @Override
    public final Object doInBackground(Object... paramArrayOfObject) {
        // The bean passed to execute() is what gets processed; the downloadBean field only
        // receives the remarks and supplies the file size for progress.
        SoftDownloadBean softDownloadBean = (SoftDownloadBean) paramArrayOfObject[0];
        if (this.running) {
            return 1;
        }
        // If the cancelled field is already set, the run returns -1 without marking itself running
        // and without downloading anything.
        if (this.cancelled) {
            return -1;
        }
        this.running = true;
        if (softDownloadBean != null) {
            // Initial and whole-package downloads use the bean's own file list; any other bean
            // falls through to the diff map below.
            if (softDownloadBean.isIsinitialPacket() || softDownloadBean.isWholePackage()) {
                List<SoftDownloadBean.DownloadFile> list2 = softDownloadBean.getUrlBeans();
                File file = new File(softDownloadBean.getPath());
                File[] fileArr;
                // listFiles() returns null when the path is not a directory, hence the check. Only
                // direct children are deleted, and this happens before the list check, so an empty
                // list still clears the folder and then returns -1.
                if (file.exists() && (fileArr = file.listFiles()) != null && fileArr.length > 0) {
                    for (File oldFile : fileArr) {
                        oldFile.delete();
                    }
                }
                if (list2 == null || list2.size() <= 0) {
                    return -1;
                }
                for (int i2 = 0; i2 < list2.size(); i2++) {
                    if (isCancelled()) {
                        return 2;
                    }
                    SoftDownloadBean.DownloadFile downloadFile = list2.get(i2);
                    // Files flagged as not needing a download are skipped, and they get no
                    // timestamp in the preference store.
                    if (downloadFile.isNoNeeDownload()) {
                        continue;
                    }
                    Logger2.getInstance(this.context).log("QRM_DownloadTask", "doInBackground...wholepath=" + downloadFile.getFilePath() + "---filename=" + downloadFile.getFileName(), false);
                    // Any file whose name would resolve outside its target or temporary folder
                    // aborts the whole task with -1, not just that file.
                    if (!isTargetAllowed(downloadFile)) {
                        return -1;
                    }
                    File file2 = new File(downloadFile.getFilePath());
                    if (!file2.exists()) {
                        if (file2.mkdirs()) {
                            Logger2.getInstance(this.context).log("QRM_DownloadTask", "创建刷写路径成功", false);
                        } else {
                            Logger2.getInstance(this.context).log("QRM_DownloadTask", "创建刷写路径失败", false);
                        }
                    }
                    // Without a temporary path the file is written straight to its target, with no
                    // cache.
                    if (TextUtils.isEmpty(downloadFile.getTemporaryPath())) {
                        if (!downloadFile(new File(downloadFile.getFilePath(), downloadFile.getFileName()), downloadFile.getUrl())) {
                            return -1;
                        }
                    } else {
                        File file3 = new File(downloadFile.getTemporaryPath());
                        if (!file3.exists()) {
                            if (file3.mkdirs()) {
                                Logger2.getInstance(this.context).log("QRM_DownloadTask", "创建临时存储路径成功", false);
                            } else {
                                Logger2.getInstance(this.context).log("QRM_DownloadTask", "创建临时存储路径失败", false);
                            }
                        }
                        File file4 = new File(downloadFile.getFilePath(), downloadFile.getFileName());
                        File file5 = new File(downloadFile.getTemporaryPath(), downloadFile.getFileName());
                        if (file5.exists()) {
                            // Reuse the cached copy; fall back to a direct download if copying fails
                            if (!FileUtils2.copyFile(file5, file4)) {
                                file5.delete();
                                if (!downloadFile(file4, downloadFile.getUrl())) {
                                    return -1;
                                }
                            }
                        } else {
                            // A leftover "temp" file from an earlier run is recreated empty; an
                            // IOException here is only printed, and the download still writes to
                            // the same file.
                            File file6 = new File(downloadFile.getTemporaryPath(), "temp" + downloadFile.getFileName());
                            if (file6.exists()) {
                                try {
                                    file6.delete();
                                    file6.createNewFile();
                                } catch (IOException e2) {
                                    e2.printStackTrace();
                                }
                            }
                            if (!downloadFile(file6, downloadFile.getUrl())) {
                                Logger2.getInstance(this.context).log("QRM_DownloadTask", softDownloadBean.getEcu() + "控制器文件" + downloadFile.getFileName() + "下载失败", false);
                                file6.delete();
                                return -1;
                            }
                            if (!FileUtils2.copyFile(file6, file4)) {
                                file6.delete();
                                if (!downloadFile(file4, downloadFile.getUrl())) {
                                    return -1;
                                }
                            } else {
                                // The renamed temp file becomes the cached copy, so the next run
                                // for this name takes the copy branch above instead of
                                // downloading.
                                file6.renameTo(file5);
                            }
                        }
                    }
                    // Stores the completion time under the file name as key, so two files with the
                    // same name overwrite each other's entry.
                    PreferenceStore.getInstance(this.context).putLong(downloadFile.getFileName(), System.currentTimeMillis());
                }
                // Progress 100 is published once every file has been handled, even if the
                // size-based updates never reached it.
                publishProgress(100);
                return 0;
            }
            // Diff mode: each map entry holds its own bean whose file list is processed in the
            // same way as above, but with no not-needed check.
            Map<String, SoftDownloadBean> diffSoftDownloadBean = softDownloadBean.getDiffSoftDownloadBean();
            if (diffSoftDownloadBean == null || diffSoftDownloadBean.size() <= 0) {
                return -1;
            }
            for (Map.Entry<String, SoftDownloadBean> entry : diffSoftDownloadBean.entrySet()) {
                List<SoftDownloadBean.DownloadFile> list3 = entry.getValue().getUrlBeans();
                if (list3 != null && list3.size() > 0) {
                    for (int i9 = 0; i9 < list3.size(); i9++) {
                        if (isCancelled()) {
                            return 2;
                        }
                        SoftDownloadBean.DownloadFile downloadFile2 = list3.get(i9);
                        Logger2.getInstance(this.context).log("QRM_DownloadTask", "doInBackground...diffpath=" + downloadFile2.getFilePath() + "---filename=" + downloadFile2.getFileName(), false);
                        if (!isTargetAllowed(downloadFile2)) {
                            return -1;
                        }
                        File file7 = new File(downloadFile2.getFilePath());
                        if (!file7.exists()) {
                            if (file7.mkdirs()) {
                                Logger2.getInstance(this.context).log("QRM_DownloadTask", "创建刷写路径成功", false);
                            } else {
                                Logger2.getInstance(this.context).log("QRM_DownloadTask", "创建刷写路径失败", false);
                            }
                        }
                        if (TextUtils.isEmpty(downloadFile2.getTemporaryPath())) {
                            if (!downloadFile(new File(downloadFile2.getFilePath(), downloadFile2.getFileName()), downloadFile2.getUrl())) {
                                return -1;
                            }
                        } else {
                            // mkdirs() returns false when the folder already exists, so the second
                            // log branch is also taken for an existing cache folder.
                            if (new File(downloadFile2.getTemporaryPath()).mkdirs()) {
                                Logger2.getInstance(this.context).log("QRM_DownloadTask", "创建临时存储路径成功", false);
                            } else {
                                Logger2.getInstance(this.context).log("QRM_DownloadTask", "创建临时存储路径失败", false);
                            }
                            File file8 = new File(downloadFile2.getFilePath(), downloadFile2.getFileName());
                            File file9 = new File(downloadFile2.getTemporaryPath(), downloadFile2.getFileName());
                            if (file9.exists()) {
                                if (!FileUtils2.copyFile(file9, file8)) {
                                    file9.delete();
                                    if (!downloadFile(file8, downloadFile2.getUrl())) {
                                        return -1;
                                    }
                                }
                            } else {
                                File file10 = new File(downloadFile2.getTemporaryPath(), "temp" + downloadFile2.getFileName());
                                if (file10.exists()) {
                                    try {
                                        file10.delete();
                                        file10.createNewFile();
                                    } catch (IOException e3) {
                                        e3.printStackTrace();
                                    }
                                }
                                if (!downloadFile(file10, downloadFile2.getUrl())) {
                                    // The log line uses the ECU of the outer bean, not of the map
                                    // entry being processed.
                                    Logger2.getInstance(this.context).log("QRM_DownloadTask", softDownloadBean.getEcu() + "控制器文件" + downloadFile2.getFileName() + "下载失败", false);
                                    file10.delete();
                                    return -1;
                                } else if (!FileUtils2.copyFile(file10, file8)) {
                                    file10.delete();
                                    if (!downloadFile(file8, downloadFile2.getUrl())) {
                                        return -1;
                                    }
                                } else {
                                    file10.renameTo(file9);
                                }
                            }
                        }
                        PreferenceStore.getInstance(this.context).putLong(downloadFile2.getFileName(), System.currentTimeMillis());
                    }
                }
            }
            publishProgress(100);
            return 0;
        }
        // A null bean also returns -1, after running has already been set.
        return -1;
    }

    /**
     * Accepts a file only if its name stays inside its target folder and, when a temporary path is
     * set, both the cached name and the "temp"-prefixed name stay inside that folder.
     */
    private static boolean isTargetAllowed(SoftDownloadBean.DownloadFile file) {
        String name = file.getFileName();
        if (!isWithin(file.getFilePath(), name)) {
            return false;
        }
        String tempPath = file.getTemporaryPath();
        return TextUtils.isEmpty(tempPath) || (isWithin(tempPath, name) && isWithin(tempPath, "temp" + name));
    }

    /**
     * Both paths are canonicalized so that ".." and symbolic links are resolved before the prefix
     * test. Example: dir "/a/b" and name "../c" give base "/a/b/" and target "/a/c", which fails
     * startsWith, so this returns false.
     */
    private static boolean isWithin(String dir, String name) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(dir, name).getCanonicalPath();
            // The trailing separator stops a sibling such as "/a/bc" from matching the base
            // "/a/b".
            if (!base.endsWith(File.separator)) {
                base += File.separator;
            }
            // A canonicalization IOException counts as outside, so the file is rejected.
            return target.startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Streams the URL into paramFile and returns true only when the whole body was written. Every
     * failure sets a user-facing remark on downloadBean and returns false instead of throwing.
     */
    public final boolean downloadFile(File paramFile, String paramString1) {
        DownloadTask localDownloadTask = this;
        String paramString2 = paramString1;
        InputStream localInputStream = null;
        long l1 = 0L;
        FileOutputStream fileOutputStream = null;
        try {
            // An existing file is not truncated here; the FileOutputStream opened below overwrites
            // it from the start.
            if (!paramFile.exists()) {
                if (!paramFile.createNewFile()) {
                    localDownloadTask.downloadBean.setRemarks(localDownloadTask.context.getString(R.string.chery_vds_download_failed_create_file_failed));
                    Logger2.getInstance(localDownloadTask.context).log("QRM_DownloadTask", "创建下载文件失败", false);
                    return false;
                } else {
                    Logger2.getInstance(localDownloadTask.context).log("QRM_DownloadTask", "创建下载文件成功", false);
                }
            }
            // The network-failure remark is set in advance, so any later failure without its own
            // message leaves this one in place.
            localDownloadTask.downloadBean.setRemarks(localDownloadTask.context.getString(R.string.chery_vds_download_failed_net));
            // Either the shared app client or a dedicated one with a 60 s connect timeout; a read
            // timeout of 0 means OkHttp never times out a slow read on large files.
            OkHttpClient client = ConnectivityUtils.isSharedClientEnabled()
                    ? AppContext.getInstance().getHttpClient()
                    : AppContext.buildHttpClient(new OkHttpClient.Builder()
                    .connectTimeout(60L, TimeUnit.SECONDS)
                    .readTimeout(0L, TimeUnit.SECONDS));
            // The cookie and token stored in preferences are sent with every request; the call
            // runs synchronously on this background thread.
            RealCall localRealCall2 = (RealCall) client.newCall(new Request.Builder().header("Cookie", PreferenceStore.getInstance(localDownloadTask.context).getString("CHERY_TEST_COKIE")).header("SecurityToken", PreferenceStore.getInstance(localDownloadTask.context).getString("CHERY_TEST_TOKEN")).url(paramString2).get().addHeader("Connection", "keep-alive").build());
            Response localResponse = localRealCall2.execute();
            Logger2.getInstance(localDownloadTask.context).log("QRM_DownloadTask", "download..url=" + paramString2 + "--successful=" + localResponse.isSuccessful(), false);
            if (!localResponse.isSuccessful()) {
                // On an HTTP error the response body text goes into the server-failure remark.
                localDownloadTask.downloadBean.setRemarks(localDownloadTask.context.getString(R.string.chery_vds_download_failed_server, localResponse.body().string()));
                return false;
            }
            localInputStream = localResponse.body().byteStream();
            fileOutputStream = new FileOutputStream(paramFile);
            // A 10 KB buffer, so cancellation and progress are checked once per chunk read.
            byte[] arrayOfByte = new byte[10240];
            long l2 = l1;
            for (; ; ) {
                int i = localInputStream.read(arrayOfByte);
                if (i == -1) {
                    break;
                }
                // On cancellation the partly written file stays on disk; the finally block closes
                // both streams.
                if (localDownloadTask.cancelled) {
                    localDownloadTask.downloadBean.setRemarks(localDownloadTask.context.getString(R.string.chery_vds_download_failed_cancel));
                    return false;
                }
                fileOutputStream.write(arrayOfByte, 0, i);
                localDownloadTask.downloadedBytes += i;
                // Report progress at most every 500 ms
                if ((localDownloadTask.downloadBean.getFileSize() > 0L) && (System.currentTimeMillis() - l2 > 500L)) {
                    l2 = System.currentTimeMillis();
                    float f = (float) localDownloadTask.downloadedBytes / (float) localDownloadTask.downloadBean.getFileSize();
                    publishProgress(Integer.valueOf((int) Math.min(f * 100.0F, 100.0F)));
                }
            }
            localInputStream.close();
            fileOutputStream.flush();
            fileOutputStream.close();
            return true;
        } catch (IOException localIOException) {
            // IOExceptions, including mid-stream read errors, are reported as network failures;
            // other exceptions carry their message into the server-failure remark.
            localDownloadTask.downloadBean.setRemarks(localDownloadTask.context.getString(R.string.chery_vds_download_failed_net));
        } catch (Exception localException) {
            localDownloadTask.downloadBean.setRemarks(localDownloadTask.context.getString(R.string.chery_vds_download_failed_server, localException.getMessage()));
            Logger2.getInstance(localDownloadTask.context).log("QRM_DownloadTask", localException.getMessage(), false);
            localException.printStackTrace();
        } finally {
            // Closing a second time after the normal path is harmless; a close failure here is
            // printed and does not change the result.
            try {
                if (localInputStream != null) {
                    localInputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException localIOException2) {
                localIOException2.printStackTrace();
            }
        }
        // Reached only after one of the catch blocks.
        return false;
    }

    @Override
    public final void onCancelled(Object obj) {
        // Invoked by AsyncTask after cancel(); the callback is null-checked here, unlike in
        // onPreExecute and onPostExecute.
        super.onCancelled(obj);
        DownloadCallback downloadCallback = this.listener;
        if (downloadCallback != null) {
            downloadCallback.onCancel();
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        Logger2.getInstance(this.context).log("QRM_DownloadTask", "onPostExecute..." + obj, false);
        // Result 1 (already running) matches no case, so no callback fires and the flags are left
        // as they were.
        switch (((Integer) obj).intValue()) {
            case -1:
                reset();
                this.listener.onTaskFinished(this.downloadBean, false);
                break;
            case 0:
                reset();
                this.listener.onTaskFinished(this.downloadBean, true);
                break;
            // Result 2 comes from isCancelled() between files and ends the same way as
            // onCancelled, with onCancel.
            case 2:
                reset();
                this.listener.onCancel();
                break;
        }
        super.onPostExecute(obj);
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // The listener is dereferenced without a null check, so the task must be built with a
        // callback.
        this.listener.onTaskStart(this.downloadBean);
    }

    @Override
    public final void onProgressUpdate(Integer... numArr) {
        DownloadCallback downloadCallback = this.listener;
        if (downloadCallback != null) {
            // Passes only the first value, an integer percentage from 0 to 100.
            downloadCallback.onTaskProgress(this.downloadBean, numArr[0]);
        }
        super.onProgressUpdate(numArr);
    }
}
