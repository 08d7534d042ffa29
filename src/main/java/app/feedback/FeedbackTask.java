/*
 * Collects diagnostic logs from the device's storage, packs them into a zip, uploads it and then
 * posts a feedback record that refers to the upload. startFeedback runs these steps as a
 * FutureTask on a single-thread executor: PIN check, writeReason, zipLogs, uploadFile with one
 * retry, then submitFeedback. Progress goes to the view as per-unit values from the model's item
 * listener and as a zip percentage. stop cancels the pending future, and onDestroy shuts the
 * executor down, so no feedback can start after it.
 */
package app.feedback;

import action.FeedbackListener;
import app.device.callback.ProgressListener;
import app.filelog.FileUtils2;
import app.filelog.ProviderHolder;
import app.request.FileWalker;
import device.DeviceItem;
import device.WA939Device;
import device.WaDevice;
import app.feedback.FeedbackUploader;
import app.device.step.StepOutcome;
import app.device.step.StepResult;
import service.StoragePaths;
import upload.UploadProgressCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class FeedbackTask<T extends DeviceItem> extends BaseTask<ProgressListener, WaDevice<T>> implements FeedbackListener {

    /**
     * One progress value per unit, sized from the unit count when the task is built; units added
     * later past this length are not tracked.
     */
    public final int[] deviceProgress = new int[model.getUnits().length];
    public final FeedbackUploader uploader;
    public final StoragePaths storage;
    /**
     * Fixed at construction; it selects the progress scaling, the path used for the PIN check and
     * the attachment list.
     */
    public final boolean is939;
    /**
     * The future currently queued or running; startFeedback and stop read and replace it under
     * synchronized(this).
     */
    public FutureTask<?> feedbackTask;
    /**
     * A single worker thread, so a new feedback run starts only after the previous future finishes
     * or is cancelled.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(1);

    public FeedbackTask(WaDevice<T> device, ProgressListener callback, FeedbackUploader uploader, StoragePaths storage) {
        super(device, callback);
        this.uploader = uploader;
        this.storage = storage;
        is939 = device instanceof WA939Device;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Maps each progress event to its unit's slot by identity, then pushes the whole progress
        // array to the view.
        model.addListener(new WaDevice.ItemListener<T>() {

            @Override
            public void onProgress(DeviceItem unit, int progress) {
                if (running) {
                    T[] units = model.getUnits();
                    // Searches by reference (==), so only the exact unit object from getUnits
                    // matches.
                    for (int i = model.getUnits().length - 1; i >= 0; i--) {
                        if (units[i] == unit) {
                            if (i < deviceProgress.length) {
                                if (is939) {
                                    // For a WA939 device the value is divided by three, so 90
                                    // becomes 30; other devices keep the raw value.
                                    deviceProgress[i] = progress / 3;
                                } else {
                                    deviceProgress[i] = progress;
                                }
                            }
                        }
                    }

                    view.onDevicesFound(FeedbackTask.this, model.getUnits(), deviceProgress);
                }
            }

            @Override
            public void onRemoved(T unit) {

            }
        });
        // Clears the busy state once the listener is registered.
        setBusy(false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Later submits are rejected, and startFeedback's outer catch reports that through
        // onFailed.
        executor.shutdown();
    }

    // Packs the device, pad, crash and photo logs into the zip at dst, reporting progress over the total size.
    public static void zipLogs(FeedbackTask<?> task, String sdcard, String dst) throws IOException {
        final String sep = File.separator;
        final String[] srcfolds = new String[11];
        final String[] zippaths = new String[11];
        // Slots 0 to 5 hold the device1 to device6 folders, mapped under feedback/deviceN in the
        // zip.
        for (int i = 0; i < 6; i++) {
            srcfolds[i] = sdcard + sep + "device" + (i + 1);
            zippaths[i] = "feedback" + sep + "device" + (i + 1);
        }

        // Only today's Pad folder, named yyyy-MM-dd, is collected, not older days.
        String str = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        srcfolds[6] = sdcard + sep + "Pad" + sep + str;
        zippaths[6] = "feedback" + sep + "Pad" + sep + str;

        srcfolds[7] = sdcard + sep + "Pad" + sep + "wa.log";
        zippaths[7] = "feedback" + sep + "Pad" + sep + "wa.log";
        srcfolds[8] = sdcard + sep + "Pad" + sep + "adas";
        zippaths[8] = "feedback" + sep + "Pad" + sep + "adas";
        // An absolute path that does not depend on the sdcard argument.
        srcfolds[9] = "/sdcard/smartsafe/CrashLog/913S";
        zippaths[9] = "feedback" + sep + "CrashLog";
        srcfolds[10] = sdcard + sep + "photo";
        zippaths[10] = "feedback" + sep + "photo";

        int len = Math.min(srcfolds.length, zippaths.length);

        // The first pass sums file sizes so the percentage can be computed while writing; sources
        // that are neither a file nor a directory add nothing.
        long totalSize = 0;
        for (int i = 0; i < srcfolds.length; i++) {
            File f = new File(srcfolds[i]);
            if (f.isFile()) {
                totalSize += f.length();
            } else if (f.isDirectory()) {
                ArrayList<String> fs = FileWalker.listFiles(f);
                for (String path : fs) {
                    f = new File(path);
                    totalSize += f.length();
                }
            }
        }

        long totalZipSize = 0;
        // Any existing file at dst is overwritten.
        FileOutputStream os = new FileOutputStream(dst);
        ZipOutputStream zipOs = new ZipOutputStream(os);
        zipOs.setLevel(Deflater.DEFAULT_COMPRESSION);

        try {
            for (int i = 0; i < len; i++) {
                ArrayList<String> srcFoldFiles = new ArrayList<String>();
                ArrayList<String> zipFoldFiles = new ArrayList<String>();
                File src = new File(srcfolds[i]);
                if (src.isFile()) {
                    srcFoldFiles.add(srcfolds[i]);
                    zipFoldFiles.add(zippaths[i]);
                } else if (src.isDirectory()) {
                    ArrayList<String> fs = FileWalker.listFiles(src);
                    srcFoldFiles.addAll(fs);
                    for (String path : srcFoldFiles) {
                        // Swapping the source prefix for the zip prefix keeps the subfolder
                        // layout, so sdcard/device1/a/b.log becomes feedback/device1/a/b.log.
                        zipFoldFiles.add(path.replace(srcfolds[i], zippaths[i]));
                    }
                }

                byte[] buffer = new byte[8192];
                int bytesRead;
                for (int j = 0; j < srcFoldFiles.size(); j++) {
                    final String zipName = zipFoldFiles.get(j);
                    try (InputStream is = new FileInputStream(srcFoldFiles.get(j))) {
                    // The length is read before copying starts, and the loop stops once that many
                    // bytes have been written.
                    long fileSize = new File(srcFoldFiles.get(j)).length();
                    ZipEntry zipEntry = new ZipEntry(zipName);
                    zipOs.putNextEntry(zipEntry);
                    long zipSize = 0;
                    while ((bytesRead = is.read(buffer)) > 0 && zipSize < fileSize) {
                        zipOs.write(buffer, 0, bytesRead);
                        zipSize += bytesRead;
                        totalZipSize += bytesRead;
                        // Cumulative across all files; for example, 4096 bytes written out of 8192
                        // in total reports 50.
                        task.view.onPercent(task, (int)(totalZipSize * 100 / totalSize));
                    }
                    zipOs.closeEntry();
                    }
                }
            }
            zipOs.close();
        } finally {
            // Closing writes the zip directory; a failure is raised above and swallowed here only after an earlier error.
            try {
                zipOs.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Refills the photo folder with the screenshot and extra files, plus a reason.txt listing the
     * chosen reasons. Each step has its own try, so a failure in one step is ignored and the later
     * steps still run.
     */
    public static void writeReason(FeedbackTask<?> task, String[] scrmonitorPath, String[] otherFilePaths, int[] fulfilItems, String photo) {
        try {
            // Clearing first keeps photo files from an earlier run out of this zip.
            FileUtils2.clearDirectory(photo);
        } catch (Exception e) {
            // ignore
        }

        try {
            FileUtils2.copyFiles(Arrays.asList(scrmonitorPath), photo);
        } catch (Exception e) {
            //ignore
        }

        try {
            FileUtils2.copyFiles(Arrays.asList(otherFilePaths), photo);
        } catch (Exception e) {
            //ignore
        }

        try {
            File f = new File(photo, "reason.txt");
            f.createNewFile();
            try (Writer writer = new FileWriter(f)) {
                // The entries are indexed by item code minus one.
                final String[] reasons = {"正常反馈", "前束精度不足", "外倾精度不足", "主销精度不足", "数据异常跳动", "全局标定无法通过", "倾角测量失败"};
                for (int fulfilItem : fulfilItems) {
                    // Codes 1 to 7 select entries, so {1,3} writes the first and third lines;
                    // codes above 7 are skipped.
                    if (fulfilItem <= 7) {
                        writer.append(reasons[fulfilItem - 1]);
                        writer.append(System.lineSeparator());
                    }
                }
                writer.flush();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the flat string map the uploader posts. Always returns true once uploader.feedback
     * returns; upload errors propagate to the caller.
     */
    public static boolean submitFeedback(FeedbackTask<?> task, String uniqueKey, Map keyvalues, String[] attachments)
            throws FeedbackUploader.UploadException {
        task.view.onCount(task, 0);
        HashMap<String, String> values = new HashMap<String, String>();
        values.put("sn", task.model.getSerialNumber());
        values.put("make", uniqueKey);
        if (task.model instanceof WA939Device) {
            // The type key is added only for WA939 devices.
            values.put("type", "939s");
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("data", keyvalues);
        data.put("attachments", attachments);
        // The key/value data and the attachment ids are serialised together into one string by the
        // provider's formatter.
        values.put("content", ProviderHolder.INSTANCE.provider.getFormatter().format(data));
        values.put("remark", "");
        values.put("contact", "");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        // The timestamp is written in GMT, not the device's zone.
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        values.put("time", format.format(new Date()));
        values.put("imgs", "");
        values.put("reason", "");
        task.uploader.feedback(values);
        return true;
    }

    @Override
    public final void startFeedback(String uniqueKey, Map<String, String> keyvalues, String[] scrmonitorPath,
                              String[] otherFilePaths, int[] fulfilItems) {
        // A call made while running is set is ignored rather than queued.
        if (running) {
            return;
        }

        try {
            // The progress array is reset before the view sees it for the new run.
            Arrays.fill(deviceProgress, 0);
            setBusy(true);
            setSucceeded(false);
            FutureTask task = new FutureTask(new Callable() {
                @Override
                public Object call() throws Exception {
                    try {
                        view.onDevicesFound(FeedbackTask.this, model.getUnits(), deviceProgress);

                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HHmmss", Locale.ENGLISH);
                        String dateStr = format.format(new Date());
                        String sdcard = storage.getExportDir();
                        // The zip goes to the export dir as serial_yyyy-MM-dd-HHmmss.zip.
                        String dst = sdcard + File.separator + model.getSerialNumber() + "_" + dateStr + ".zip";
                        FeedbackUploader.UploadFile key = uploader.getUploadUrl2("wa939.7z");
                        // A WA939 device verifies against the path from the upload descriptor;
                        // other devices use the data dir. A false result ends the run with a
                        // failure report.
                        if (!model.verifyPin(is939 ? key.path : storage.getDataDir())) {
                            view.onFailed(FeedbackTask.this, StepResult.FAILURE, StepOutcome.NONE);
                            return true;
                        }

                        String photo = storage.getDataDir() + File.separator + "photo";
                        writeReason(FeedbackTask.this, scrmonitorPath, otherFilePaths, fulfilItems, photo);
                        zipLogs(FeedbackTask.this, storage.getDataDir(), dst);
                        String zipId = null;
                        // On an UploadException the task waits ten seconds and tries once more; a
                        // second failure falls through to the outer catch.
                        try {
                            zipId = uploader.uploadFile(dst, new UploadProgressCallback(FeedbackTask.this));
                        } catch (FeedbackUploader.UploadException ex) {
                            logger.debug("上传APP测量反馈失败，10秒后重试", ex);
                            Thread.sleep(10 * 1000);
                            zipId = uploader.uploadFile(dst, new UploadProgressCallback(FeedbackTask.this));
                        }

                        // A null id counts as a failure even when no exception was thrown.
                        if (zipId == null) {
                            view.onFailed(FeedbackTask.this, StepResult.FAILURE, StepOutcome.NONE);
                            return true;
                        }

                        submitFeedback(FeedbackTask.this, uniqueKey, keyvalues,
                                is939 ? new String[]{key.ossFileUrl, zipId} : new String[]{zipId});
                        setSucceeded(true);
                    } catch (Exception ex) {
                        // stop sets feedbackTask to null, so errors raised after a cancellation
                        // are not reported to the view.
                        if (feedbackTask != null) {
                            view.onFailed(FeedbackTask.this, StepResult.from(ex), StepOutcome.NONE);
                        }
                    }

                    return true;
                }
            });

            synchronized (this) {
                synchronized (this) {
                    // Any earlier future is cancelled with interrupt before the new one is queued.
                    if (feedbackTask != null) {
                        feedbackTask.cancel(true);
                        feedbackTask = null;
                    }
                }
                executor.submit(task);
                // The field is set only after the submit succeeds, so a rejected submit leaves it
                // null.
                feedbackTask = task;
            }
        } catch (Exception ex) {
            view.onFailed(FeedbackTask.this, StepResult.from(ex), StepOutcome.NONE);
        }
    }

    @Override
    public final void reportState() {
        view.onFinished(this);
    }

    @Override
    public final void stop() {
        if (running) {
            try {
                // If ping throws, the pending future is not cancelled, but busy is still cleared
                // in finally.
                model.ping();
                synchronized (this) {
                    if (feedbackTask != null) {
                        // Cancelling with interrupt can wake the ten-second retry sleep inside the
                        // running callable.
                        feedbackTask.cancel(true);
                        feedbackTask = null;
                    }
                }
            } catch (Exception ex) {
                // ignore
            } finally {
                setBusy(false);
            }
        }
        // Busy is cleared here even when running was not set.
        setBusy(false);
    }
}
