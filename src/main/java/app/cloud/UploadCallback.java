package app.cloud;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;

import app.device2.DeviceActionCallback;

import com.lzy.okgo.callback.Callback;

/**
 * Reports one cloud upload to the transfer's progress listener: progress, then the finished entry
 * (the path, with "%^s5" for ADAS files, as the view model queued it) or the failure code (a
 * non-zero "code" of the reply, or the HTTP failure).
 */
public final class UploadCallback implements Callback {
    public final String type;
    public final DeviceActionCallback callback;
    public final File file;
    public final Context context;

    public UploadCallback(String type, DeviceActionCallback callback, File file, Context context) {
        this.type = type;
        this.callback = callback;
        this.file = file;
        this.context = context;
    }

    @Override
    public void uploadProgress(int percent) {
        callback.onCode(percent);
    }

    @Override
    public void onSuccess(String body) {
        int code = 0;
        try {
            code = new JSONObject(body).optInt("code", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (code != 0) {
            callback.showStatus(context, code);
            return;
        }
        String entry = file.getAbsolutePath();
        callback.showMessage("5".equals(type) ? entry + "%^s5" : entry, context);
    }

    @Override
    public void onError(int code) {
        callback.showStatus(context, code);
    }
}
