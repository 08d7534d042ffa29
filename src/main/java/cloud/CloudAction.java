package cloud;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431pro.utils.FileDownloader;

import java.io.File;
import java.util.List;

import app.device2.DeviceActionCallback;
import app.http.RequestException;
import app.http.RequestParams;
import app.net.BaseApi;
import app.net.BaseResponse;
import prefs.PreferenceStore;

/**
 * Cloud file storage of a serial number, at the file server the setting "cloud_file_server" names: the
 * space used, the stored files a page at a time (uploads go to its /Home/File/upload), and downloads of a
 * listed file with FileDownloader.
 */
public final class CloudAction {
    public final Context context;
    public String source = "";
    private final FileDownloader downloader = new FileDownloader();

    public CloudAction(Context context) {
        this.context = context;
    }

    /** One page of the cloud file list. */
    public static final class CloudFileList extends BaseResponse {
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

    /** The file server's address, "" when none is set. */
    public String getBoschUrl() {
        try {
            return api().getServiceUrl("cloud_file_server");
        } catch (RequestException e) {
            return "";
        }
    }

    /** The bytes the connector's files take on the server; null when it can't be asked. */
    public String fetchUsedSpace() {
        try {
            RequestParams params = new RequestParams(null);
            params.put("serial_number", PreferenceStore.getInstance(context).getString("serialNo"));
            UsedSpace reply = api().parseJson(api().httpUtils.get(getBoschUrl() + "/Home/File/usedSpace", params), UsedSpace.class);
            return reply == null || !reply.isSuccess() ? null : reply.data;
        } catch (RequestException e) {
            return null;
        }
    }

    /** A page of the files stored for the serial number whose type is among types ("1,5"); an empty page on failure. */
    public CloudFileList fetchCloudFiles(String page, String pageSize, String serialNo, String type) {
        try {
            RequestParams params = new RequestParams(null);
            params.put("page", page);
            params.put("page_size", pageSize);
            params.put("serial_number", serialNo);
            params.put("type", type);
            String reply = api().httpUtils.get(getBoschUrl() + "/Home/File/list", params);
            CloudFileList list = TextUtils.isEmpty(reply) ? null : api().parseJson(reply, CloudFileList.class);
            return list == null ? new CloudFileList() : list;
        } catch (RequestException e) {
            return new CloudFileList();
        }
    }

    private static final class UsedSpace extends BaseResponse {
        private String data;
    }

    private BaseApi api() {
        return new BaseApi(context) {
        };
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
