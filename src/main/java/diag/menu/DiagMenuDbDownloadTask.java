/*
 * Downloads a diagnostic menu database file from a server and reports where it was stored, falling
 * back to a local copy when the download does not finish. The constructor only stores its
 * arguments, and run does all the work on whatever thread runs it. run sends a signed GET request
 * built from the serial number, package id, version and current language, then streams the
 * response body to saveDir/fileName. It ends in one of two ways: a direct callback with code 0, or
 * a call to MenuDbManager.resolveDbFile with dbPath.
 */
package diag.menu;

import android.content.Context;
import android.text.TextUtils;

import callback.ResultCallback;
import config.ConfigStore;
import json.GsonHolder;
import json.JsonParser;
import app.locale.LocaleUtils;
import app.util2.CoreUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import app.device2.LoginHelper;
import app.http.ContextInitializer;
import app.http.HttpClient2;
import app.http.RequestException;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import prefs.PreferenceStore;
import common.SignUtil;

public final class DiagMenuDbDownloadTask implements Runnable {
    public final MenuDbManager dbManager;
    public final ResultCallback callback;
    public final String dbPath;
    public final Context context;
    public final String serialNo;
    public final String packageId;
    /**
     * Only the first element is read, as the version; an empty array throws before the try block,
     * so no callback follows.
     */
    public final String[] versionArgs;
    public final String saveDir;
    public final String fileName;

    public DiagMenuDbDownloadTask(MenuDbManager dbManager, Context context, String serialNo, String packageId, String[] versionArgs, String saveDir, String fileName, ResultCallback callback, String dbPath) {
        this.dbManager = dbManager;
        this.context = context;
        this.serialNo = serialNo;
        this.packageId = packageId;
        this.versionArgs = versionArgs;
        this.saveDir = saveDir;
        this.fileName = fileName;
        this.callback = callback;
        this.dbPath = dbPath;
    }

    @Override
    public void run() {
        // execute() below blocks, so run must be called off Android's main thread, which rejects
        // network calls.
        OkHttpClient okHttpClient = ContextInitializer.getClient(context);
        HttpClient2.init(context);
        GsonHolder.getInstance();
        JsonParser.getInstance();

        ConfigStore cs = ConfigStore.getInstance(context);
        String versionData = versionArgs[0];
        String url = null;
        // A RequestException from the config lookup is only logged; url stays null and the default
        // endpoint below is used.
        try {
            url = cs.getString("diag_soft_menu_db_req_url");
        } catch (RequestException exception) {
            exception.printStackTrace();
            CoreUtils.logErrorTag("DiagMenuDbDownloadAction", "getLastVelreVoMenuDbFile getUrlByKey HttpException:", exception.getMessage());
        }
        if (TextUtils.isEmpty(url)) {
            url = "https://downloads.example/diag/downloadMenuLibraryDb.action";
        }
        String versionStr = versionData;
        // Lower-cases the version and strips every "v", so "V2.05" becomes "2.05"; a version with
        // no v, or an empty one, is sent unchanged.
        if (!TextUtils.isEmpty(versionData) && versionData.toLowerCase().contains("v")) {
            versionStr = versionData.toLowerCase().replace("v", "");
        }
        boolean ret = false;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        Response response = null;
        try {
            String langId = LocaleUtils.getCurrentLangId();
            Map<String, String> params = new HashMap<>();
            params.put("serialNo", serialNo);
            params.put(("packageID"), packageId);
            params.put("versionNo", versionStr);
            params.put("lanId", langId);

            HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }

            String userId = PreferenceStore.getInstance(context).getString("user_id");
            // The signature covers the same map that forms the query string, so a query parameter
            // added outside params would go unsigned.
            String sign = SignUtil.sign(LoginHelper.getSignWord2(), params);
            Request.Builder requestBuilder = new Request.Builder();
            Request request = requestBuilder.url(builder.build())
                    .addHeader("cc", userId)
                    .addHeader("sign", sign)
                    .addHeader("Accept-Encoding", "gzip, deflate")
                    .addHeader("Connection", "keep-alive")
                    .addHeader("Authorization", "Bearer " + LoginHelper.getAccessToken2())
                    .get()
                    .build();
            CoreUtils.logDebug("DiagMenuDbDownloadAction", "getLastVelreVoMenuDbFile request.toString:", request.toString());
            response = okHttpClient.newCall(request).execute();
            // The file is written only if the status is 2xx, the "code" response header is "0" and
            // fileName is non-empty. A 2xx reply with any other code leaves ret false without
            // logging the response.
            if (response.isSuccessful()) {
                String code = response.header("code");
                CoreUtils.logDebug("DiagMenuDbDownloadAction", "getLastVelreVoMenuDbFile code=", code, " Content-Length:", response.header(" Content-Length"), " fileName:", fileName);
                if (!TextUtils.isEmpty(code) && code.equals("0") && !TextUtils.isEmpty(fileName)) {
                    File file = new File(saveDir, fileName);
                    CoreUtils.logDebug("DiagMenuDbDownloadAction", "getLastVelreVoMenuDbFile filePath=", file.getPath());

                    // saveDir is created with its parents when the file is missing; an existing
                    // file is truncated by the FileOutputStream below.
                    if (!file.exists()) {
                        File file2 = new File(saveDir);
                        file2.mkdirs();
                        file.createNewFile();
                    }


                    ResponseBody body = response.body();
                    inputStream = body.byteStream();
                    fileOutputStream = new FileOutputStream(file);
                    // Copies in 100 KiB chunks; ret turns true only after read returns -1, so a
                    // copy cut short by an exception counts as failure.
                    byte[] bytes = new byte[102400];
                    int i;
                    while ((i = inputStream.read(bytes)) != -1) {
                        fileOutputStream.write(bytes, 0, i);

                    }
                    ret = true;
                }
            } else {
                CoreUtils.logDebug("DiagMenuDbDownloadAction", "getLastVelreVoMenuDbFile response=", response.toString());
            }
        } catch (Exception e) {
            CoreUtils.logErrorTag("DiagMenuDbDownloadAction", "getLastVelreVoMenuDbFile exception=", e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            if (response != null) {
                response.close();
            }
        }
        CoreUtils.logInfo("devlog", "---从服务器下载DB文件是否成功:", ret);
        // On failure, resolveDbFile checks dbPath+fileName and then the default storage path.
        if (ret) {
            callback.onResult(0, new String[]{saveDir, fileName});
        } else {
            dbManager.resolveDbFile(context, dbPath, fileName, callback);
        }
    }
}
