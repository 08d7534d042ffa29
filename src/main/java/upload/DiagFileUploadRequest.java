package upload;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431pro.utils.StorageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import app.files.ZipUtils;
import app.http.RequestException;
import app.http.RequestParams;
import app.net.BaseApi;
import app.net.BaseResponse;
import prefs.PreferenceStore;

/** Uploads a diagnosis folder (logs or debug packets) zipped, for the service to analyse. */
public final class DiagFileUploadRequest extends BaseApi {
    public DiagFileUploadRequest(Context context) {
        super(context);
    }

    /** True when the service accepted the zip (code 0). */
    public final boolean uploadFolder(File folder) throws RequestException, FileNotFoundException {
        File zip = new File(StorageUtils.getUploadTempPath(), folder.getName() + "_" + System.currentTimeMillis() + ".zip");
        try {
            ZipUtils.zip(folder.getPath(), zip.getPath());
        } catch (IOException e) {
            throw new RequestException(e);
        }
        String url = getUrl("uploadDiagFile");
        if (TextUtils.isEmpty(url)) {
            url = "https://service.example/rest/diagnose/uploadFile";
        }
        RequestParams params = new RequestParams();
        params.put("serial_no", PreferenceStore.getInstance(context).getString("serialNo"));
        params.put("folder", folder.getName());
        params.putFile("file", zip);
        try {
            String body = httpUtils.post(url, params);
            BaseResponse response = TextUtils.isEmpty(body) ? null : parseJson(body, BaseResponse.class);
            return response != null && response.getCode() == 0;
        } finally {
            zip.delete();
        }
    }
}
