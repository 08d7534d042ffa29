/*
 * Runs one ECU file request from the diagnostic side and reports how it ended as a framed JSON
 * command. handleDownloadRequest reads filePath, packageid and function_type and installs a
 * listener on the shared DownloadManager2. It then either uploads a local file through
 * uploadFileToAli and asks the manager for mode 1, or, when no path was given, asks for mode 0
 * directly. Each end state, whether it comes from the listener or from the checks here, passes
 * through sendResult, which writes the reply to the CommandSender.
 */
package app.obvevia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.data.CommonModelActivity;
import com.renvenix.x431pro.utils.NetworkUtils;

import app.dialog.LoadingDialog;

import app.diag.DiagnoseFlowManager;

import app.rename.EcuDataUploadFragment;

import remote.AppSettings;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import app.util2.CoreUtils;

import app.transfer.BaseContextTask;
import app.transfer.DownloadManager2;
import app.transfer.RequestInterceptor;
import app.transfer.UploadCallback;

import callback.ResultCallback;

import app.http.ContextInitializer;

import command.CommandSender;

public final class EcuFileTransfer extends BaseContextTask {
    /**
     * Request values are copied from the params JSON; a key absent from the JSON leaves the
     * earlier value, which is empty on a new instance.
     */
    public String filePath = "";
    public String packageId = "";
    public String functionType = "";
    public EcuProgressDialog progressDialog;
    /**
     * Kept so the listener and upload callbacks, which run after handleDownloadRequest returns,
     * can show dialogs and resolve strings.
     */
    public Activity activity;

    public EcuFileTransfer(Context context) {
        super(context);
    }

    public void handleDownloadRequest(Activity activity, final CommandSender sender, JSONObject paramsJson) {
        this.activity = activity;

        // A JSONException from getString stops reading at that key, so later keys keep their
        // earlier values, and the request still goes ahead.
        try {
            if (paramsJson.has("filePath"))
                filePath = paramsJson.getString("filePath");
            if (paramsJson.has("packageid"))
                packageId = paramsJson.getString("packageid");
            if (paramsJson.has("function_type")) {
                functionType = paramsJson.getString("function_type");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        progressDialog = new EcuProgressDialog(activity);
        progressDialog.progressStyle = false;
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.showLoadingRes(R.string.down_state_1);

        // The manager comes from getInstance, so this assignment replaces whatever listener an
        // earlier request installed.
        DownloadManager2.getInstance(activity).listener = new DownloadManager2.DownloadListener2() {
            @Override
            public void onDownloadResult(final int code, final Object object) {
                CoreUtils.logInfo("devuser", "downLoadResult code :" + code + " object:" + object);
                // Code 100 closes the progress dialog and opens the file picker with
                // remoteSelectFlag 1.
                if (code == 100) {
                    progressDialog.dismiss();
                    openFileSelector(EcuFileTransfer.this, activity, 1);
                } else if (code == 101) {
                    progressDialog.showLoadingRes(R.string.down_state_3);
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                } else if (code == 102) {
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                    progressDialog.dismissByTag((Integer) object);
                    if (100 == (Integer) object) {
                        progressDialog.dismiss();
                    }
                } else {
                    // Any other code is final: the dialog closes and a reply is sent. Only code 0
                    // with an existing file at the path in object counts as success; e.g. code 0
                    // with "/x/a.bin" present gives down_sta 1, file_name "a.bin" and "Download
                    // successful", while the same code with no such file gives down_sta 0 and the
                    // failure message.
                    int downSta = 0;
                    String fileName = "";
                    progressDialog.dismiss();
                    if (code == 0) {
                        File file = new File((String) object);
                        if (file.exists()) {
                            fileName = file.getName();
                            downSta = 1;

                            progressDialog.dismiss();
                        }
                    }
                    String msg = downSta == 1 ? "Download successful" : "Brush file download failed";
                    sendResult(code, msg, fileName, (String) object, downSta, sender);
                }
            }

            public void onLoadingChanged(boolean isShow, String msg) {
                if (isShow) {
                    LoadingDialog.showLoadingInternal(EcuFileTransfer.this.activity, msg, false);
                } else {
                    LoadingDialog.dismissLoading(EcuFileTransfer.this.activity);
                }
            }

            public void onFlashCommand(String obtainjson) {
                AppSettings.getInstance().post("remote_ecu_flash_cmd", obtainjson);
            }
        };
        // When diagnosis is not connected, nothing is sent to the manager and the reply carries
        // code -1.
        if (DiagnoseFlowManager.getInstance().isConnected()) {
            // A non-empty filePath means the local file must be uploaded first; an empty one goes
            // straight to mode 0.
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                if (file.exists()) {
                    LoadingDialog.showLoadingInternal(activity, activity.getString(com.zenmeno.core.R.string.ecu_tip_1), false);
                    String url = NetworkUtils.getConfigValue(activity, "ali_upload_file", "http://files.example/Home/HttApi/uploadFile");

                    // Mode 4 is requested before the upload starts, once the listener above is in
                    // place.
                    DownloadManager2.getInstance(activity).execute(4, "", "", 0);
                    uploadFileToAli(url, filePath, file, new ResultCallback() {
                        @Override
                        public void onResult(int i, Object object) {
                            LoadingDialog.dismissLoading(EcuFileTransfer.this.activity);
                            // Upload result 0 passes the returned object as a String, together
                            // with the file name, to mode 1. packageId and functionType are set on
                            // the manager first so mode 1 can read them; any other result replies
                            // -3.
                            if (i == 0) {
                                LoadingDialog.showLoadingInternal(EcuFileTransfer.this.activity, EcuFileTransfer.this.activity.getString(com.zenmeno.core.R.string.ecu_tip_2), false);
                                DownloadManager2.getInstance(EcuFileTransfer.this.activity).packageId = packageId;
                                DownloadManager2.getInstance(EcuFileTransfer.this.activity).functionType = functionType;
                                DownloadManager2.getInstance(EcuFileTransfer.this.activity).execute(1, (String) object, file.getName(), 0);
                            } else {
                                sendResult(-3, "upload file failed", file.getName(), filePath, 0, sender);
                            }
                        }
                    });
                } else {
                    sendResult(-2, "file does not exist", "", filePath, 0, sender);
                }
            } else {
                LoadingDialog.showLoadingInternal(activity, activity.getString(com.zenmeno.core.R.string.ecu_tip_2), false);
                DownloadManager2.getInstance(activity).packageId = packageId;
                DownloadManager2.getInstance(activity).functionType = functionType;
                DownloadManager2.getInstance(activity).execute(0, "", "", 0);
            }

        } else {
            progressDialog.dismiss();
            sendResult(-1, "diagnose not connected", "", filePath, 0, sender);
        }
    }

    /**
     * Posts the file as a multipart form with a project_name field and a file part on OkHttp's
     * async queue, and the outcome reaches resultCallback through UploadCallback. A missing file
     * is reported at once with -2, before any request is built.
     */
    private void uploadFileToAli(String url, String filePath, File file, ResultCallback resultCallback) {
        if (!file.exists()) {
            resultCallback.onResult(-2, "uploadCustomEcuData file not exists:" + filePath);
            CoreUtils.logInfo("devuser", "uploadCustomEcuData file not exists");
            return;
        }
        String path = filePath;
        try {
            // The whole path, URL-encoded, becomes the part's file name, so separators are escaped
            // as well: "/sdcard/a b.bin" becomes "%2Fsdcard%2Fa+b.bin". If encoding throws, the
            // raw path is used.
            path = URLEncoder.encode(filePath, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        CoreUtils.logInfo("devuser", "uploadFileToAli serviceUrl:" + url);

        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
        bodyBuilder.setType(MultipartBody.FORM);
        bodyBuilder.addFormDataPart("project_name", "hd_pro");

        RequestBody body = RequestBody.create(MediaType.Companion.get("*/*"), file);
        bodyBuilder.addFormDataPart("file", path, body);
        MultipartBody multipartBody = bodyBuilder.build();
        OkHttpClient okHttpClient = null;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // timeOut comes from BaseContextTask and is read as seconds for both the connect and read
        // limits.
        builder.connectTimeout(timeOut, TimeUnit.SECONDS);
        builder.readTimeout(timeOut, TimeUnit.SECONDS);

        // If adding the interceptor or applying the ContextInitializer config throws, a default
        // client is used instead, so that request carries none of the interceptor, the config or
        // the timeouts set above.
        try {
            builder.addInterceptor(new RequestInterceptor());

            ContextInitializer.applyConfig(builder, context);
            ContextInitializer.applyExtraConfig(builder, context);
            okHttpClient = new OkHttpClient(builder);
        } catch (Exception e) {
            e.printStackTrace();
            okHttpClient = new OkHttpClient();
        }
        Request.Builder reqBuilder = new Request.Builder();
        reqBuilder.url(url);
        reqBuilder.post(multipartBody);
        Request req = reqBuilder.build();

        Call call = okHttpClient.newCall(req);
        UploadCallback callback = new UploadCallback(EcuFileTransfer.this, resultCallback);
        call.enqueue(callback);
    }

    /**
     * Builds the reply JSON: mode 0x9300, code_ver 2, and one file_info entry whose down_sta and
     * save_sta both take sta. It then sends it to the diagnostic side as command 82.
     */
    public void sendResult(int code, String msg, String fileName, String filePath, int sta, CommandSender sender) {
        JSONObject jsonObject;
        JSONArray jsonArray;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("mode", "0x9300");
            jsonObject.put("code", code);
            jsonObject.put("code_ver", 2);
            jsonObject.put("msg", msg);
            jsonArray = new JSONArray();
            JSONObject fileNameObj = new JSONObject();
            fileNameObj.put("file_name", fileName);
            fileNameObj.put("down_sta", sta);
            fileNameObj.put("save_sta", sta);
            fileNameObj.put("file_path", filePath);
            jsonArray.put(fileNameObj);

            jsonObject.put("file_info", jsonArray);
            CoreUtils.logInfo("devuser", " jsonObject:" + jsonObject.toString());

            // 反馈给诊断的数据
            byte[] jsonBytes = jsonObject.toString().getBytes();
            // In the frame, byte 0 is 0, bytes 1 and 2 hold the JSON byte count big-endian, and
            // the JSON follows. A 300-byte JSON gives 0x00 0x01 0x2C and then the 300 bytes, 303
            // in all; the two-byte field holds counts up to 65535.
            int lenth = jsonBytes.length + 3;
            byte[] datas = new byte[lenth];
            int len = lenth - 3;
            datas[0] = (byte) 0;
            datas[1] = (byte) ((len >> 8) & 0xFF);
            datas[2] = (byte) (len & 0xFF);
            System.arraycopy(jsonBytes, 0, datas, 3, jsonBytes.length);
            CoreUtils.logInfo("devuser", "******反馈给诊断的数据 ****new******:" + ByteHexHelper.bytesToHexString(datas) + " len:" + lenth);
            sender.sendCommand("82", datas);
        } catch (JSONException e) {
            // On a JSONException nothing is sent to the sender.
            e.printStackTrace();
        }


    }

    /**
     * Opens CommonModelActivity hosting EcuDataUploadFragment, passing remoteSelectFlag. The title
     * string comes from remoteFileTransfer's stored activity, while the intent starts from the
     * activity argument; SINGLE_TOP reuses the screen if it is already on top instead of stacking
     * another.
     */
    public static void openFileSelector(EcuFileTransfer remoteFileTransfer, Activity activity, int remoteSelectFlag) {
        Bundle bundle = new Bundle();
        bundle.putString("fragmentName", EcuDataUploadFragment.class.getName());
        bundle.putString("title", remoteFileTransfer.activity.getString(R.string.no_select_file));
        bundle.putInt("remoteSelectFlag", remoteSelectFlag);
        Intent ecudataOption = new Intent(activity, CommonModelActivity.class);
        ecudataOption.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        ecudataOption.putExtras(bundle);
        activity.startActivity(ecudataOption);
    }
}
