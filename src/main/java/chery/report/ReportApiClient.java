package chery.report;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import app.http.RequestException;
import config.ConfigStore;
import json.JsonParser;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Client of the Chery VDS server (its address is the ErpRegisterTask.SERVER_KEY setting).
 */
public class ReportApiClient {

    public final Context context;

    public ReportApiClient(Context context) {
        this.context = context;
    }

    /** Registers a new-energy service tool with its documents; null when the server can't be reached. */
    public BaseInfo registerToNew(VdsRegisterInfo info) throws RequestException {
        String base = ConfigStore.getInstance(context).getValue(ErpRegisterTask.SERVER_KEY);
        if (base.isEmpty()) {
            return null;
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("serialNo", info.serialNum == null ? "" : info.serialNum)
                .addFormDataPart("erp", info.erp == null ? "" : info.erp)
                .addFormDataPart("username", info.userName == null ? "" : info.userName)
                .addFormDataPart("account", info.account == null ? "" : info.account)
                .addFormDataPart("brand", info.brand == null ? "" : info.brand);
        if (info.filePaths != null) {
            for (String path : info.filePaths) {
                File file = new File(path);
                body.addFormDataPart("files", file.getName(), RequestBody.create(file, MediaType.parse("application/octet-stream")));
            }
        }
        Request request = new Request.Builder().url(base + "/registerToNew").post(body.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.isSuccessful() ? JsonParser.getInstance().parse(response.body().string(), BaseInfo.class) : null;
        } catch (IOException e) {
            throw new RequestException(e);
        }
    }
}
