/*
 * Runnable whose three Object fields mean different things depending on taskType. Type 0 uploads
 * saved transaction files from a directory and deletes each file that uploads. Any other value
 * forwards a Throwable to an ErrorListener. The caller must pass objects of the types cast in run,
 * or a ClassCastException is thrown.
 */
package pridator;

import com.renvenix.x431pro.utils.StringUtils;

import java.io.File;

import app.util2.CoreUtils;
import files.FileUtils2;
import service.BindService;
import worker.ErrorListener;
import worker.TaskRunner;

/**
 * 后台任务：批量上传交易记录，或转发异常
 */
public final class TransactionUploadTask implements Runnable {

    public final Object source;

    public final Object callback;

    public final Object error;

    public final int taskType;

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                File dir = (File) source;
                String dirPath = (String) callback;
                BindService service = (BindService) error;
                // The listing uses the File in source, while each file is resolved against the
                // path in callback, so both must name the same directory. A missing or empty
                // directory does nothing.
                String[] fileNames = dir.list(TransactionFileFilter.INSTANCE);
                if (fileNames != null && fileNames.length > 0) {
                    String[] names = fileNames;
                    int count = fileNames.length;

                    for (int index = 0; index < count; ++index) {
                        String fileName = names[index];
                        File file = new File(dirPath, fileName);
                        if (file.exists()) {
                            String content = FileUtils2.readFile(file.getPath());
                            if (!StringUtils.isEmpty(content)) {
                                // Saved records are uploaded with authType 2. A file is deleted
                                // only after a successful upload, so failed files stay for the
                                // next run, and empty files are left untouched.
                                boolean isSuccess = service.uploadTransaction(content, 2);
                                CoreUtils.logDebug("e", "autoUploadTransactionRecords fileName:", fileName, " isSuccess:", isSuccess);
                                if (isSuccess) {
                                    FileUtils2.deleteFile(file);
                                }
                            }
                        }
                    }
                }

                return;
            default:
                TaskRunner.Job.ErrorForwarder owner = (TaskRunner.Job.ErrorForwarder) source;
                ErrorListener listener = (ErrorListener) this.callback;
                Throwable throwable = (Throwable) this.error;
                // Reports the ErrorForwarder's outer object together with the throwable.
                listener.onError(owner.outer, throwable);

        }
    }

    public TransactionUploadTask(Object source, Object callback, Object error, int taskType) {
        this.taskType = taskType;
        this.source = source;
        this.callback = callback;
        this.error = error;
    }
}
