package cloud;

import android.content.Context;

import com.renvenix.x431pro.utils.FileDownloader;

import java.io.File;
import java.util.List;

import app.device2.DeviceActionCallback;

/**
 * Cloud file storage of a serial number: downloads a listed file with FileDownloader. The storage
 * service's own queries (used space, file list, upload host) are not in this program, so they are
 * not available: no used space (null), empty file pages and no upload host ("").
 */
public final class CloudAction {
    public final Context context;
    public String source = "";
    private final FileDownloader downloader = new FileDownloader();

    public CloudAction(Context context) {
        this.context = context;
    }

    /** One page of the cloud file list. */
    public static final class CloudFileList {
        private List<CloudFileBean> cloudFileBeanList;

        public List<CloudFileBean> getCloudFileBeanList() {
            return cloudFileBeanList;
        }
    }

    /** A stored file: its signed download address, name and data type. */
    public static final class CloudFileBean {
        private String signedUrl;
        private String file_name;
        private String type;

        public String getSignedUrl() {
            return signedUrl;
        }

        public String getFile_name() {
            return file_name;
        }

        public String getType() {
            return type;
        }
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getBoschUrl() {
        return "";
    }

    public String fetchUsedSpace() {
        return null;
    }

    public CloudFileList fetchCloudFiles(String page, String pageSize, String serialNo, String type) {
        return new CloudFileList();
    }

    /**
     * Downloads url into destDir as name; progress goes to onCode, the finished entry to
     * showMessage and a failure to showStatus (-1), all on the main thread.
     */
    public void startCloudAction(final Context context, String url, String destDir, String name,
                                 final DeviceActionCallback callback, final String entry) {
        String path = new File(destDir, name).getAbsolutePath();
        downloader.download(url, path, new FileDownloader.DownloadCallback() {
            @Override
            public void onProgress(int percent) {
                callback.onCode(percent);
            }

            @Override
            public void onSuccess(String filePath) {
                callback.showMessage(entry, context);
            }

            @Override
            public void onFailed() {
                callback.showStatus(context, -1);
            }
        });
    }
}
