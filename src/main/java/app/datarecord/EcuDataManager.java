/*
 * Sends signed form requests to the ECU data service to list a user's data, report a download and
 * upload a data file, and also wraps file download. Each request method fills the inherited
 * parameter set and appends a sign computed over the sorted parameters. It then sends the request
 * under its own code: 2 for the list, 5 for the download report, 1 for the upload. Replies reach
 * onRequestResult, which hands the code, success flag and body to the listener given to the
 * constructor.
 */
package app.datarecord;

import android.content.Context;
import android.text.TextUtils;

import prefs.PreferenceStore;
import app.device2.LoginHelper;
import app.net.HttpRequester;
import app.net.ParamRequest;
import common.SignUtil;
import app.util2.CoreUtils;
import com.renvenix.x431pro.utils.StorageUtils;

import java.io.File;

public final class EcuDataManager  extends ParamRequest {



    /**
     * Local folder for ECU data files; the constructor creates it when missing and
     * buildEcuFilePath names files inside it.
     */
    public static final String ecuDataDir = StorageUtils.getRootDir() + File.separator+"HD_ECU_DATA"+File.separator;



    /**
     * 获取用户数据
     */
    public final void fetchUserEcuData (int page)

    {

        String getUserEcuData = getConfig("getUserEcuData", "https://service.example/Home/HttApi/getUserEcuData");
        CoreUtils.logInfo("datarecord", "getCustomizeECUData 查询我的数据 serviceUrl:" + getUserEcuData);

        String user_id = PreferenceStore.forContext(context)
                .getString("user_id");
        String user_name = PreferenceStore.forContext(context)
                .getString("login_username");
        String serial = PreferenceStore.forContext(context)
                .getString("serialNo");
        replaceParam("action", "getUserEcuData");
        putParam("serial_number", serial);
        if (!TextUtils.isEmpty(""))
        {
            putParam("package_id", "");
        }

        if (!TextUtils.isEmpty("")) {
            putParam("package_id", "");
        }
        // The page number is sent as given, with a fixed page size of 50.
        putParam("page", String.valueOf(page));
        putParam("size", String.valueOf(50));

        putParam("user_id", user_id);
        putParam("app_id", "YOUR_APP_ID");
        // The sign must be added last, because it covers only the parameters already present when
        // sortedParamsString runs; a parameter added afterwards falls outside the signature.
        putParam("sign", SignUtil.sign(
                sortedParamsString(), LoginHelper.getSignWord2()));

        post(getUserEcuData, buildFormBody(), 2);

    }


    public final void reportDownloadRecord (String fileId,long downloadTime)
    {

        String reportUrl = getConfig("uploadEcuDataDownloadRecord", "https://service.example/Home/HttApi/uploadEcuDataDownloadRecord");
        CoreUtils.logInfo("datarecord", "getCustomizeECUData 上传ECU数据下载记录 serviceUrl:" + reportUrl);

        String user_id = PreferenceStore.forContext(context)
                .getString("user_id");
        replaceParam("action", "uploadEcuDataDownloadRecord");
        putParam("id", fileId);
        putParam("download_time", String.valueOf(downloadTime));

        putParam("user_id", user_id);
        putParam("app_id", "YOUR_APP_ID");
        putParam("sign", SignUtil.sign(
                sortedParamsString(), LoginHelper.getSignWord2()));

        // Request code 5 is how onRequestResult and the listener tell this reply apart from list
        // replies (2) and upload replies (1).
        post(reportUrl, buildFormBody(), 5);

    }


    public ResultCallback listener2;

    /** Uploads a user's ECU data file with the signed user parameters, under request code 1. */
    public final void uploadEcuData(String filePath) {
        String url = getConfig("uploadUserEcuData", "https://service.example/Home/HttApi/uploadUserEcuData");
        replaceParam("action", "uploadUserEcuData");
        putParam("serial_number", PreferenceStore.forContext(context).getString("serialNo"));
        putParam("user_id", PreferenceStore.forContext(context).getString("user_id"));
        putParam("app_id", "YOUR_APP_ID");
        putParam("sign", SignUtil.sign(sortedParamsString(), LoginHelper.getSignWord2()));
        File file = new File(filePath);
        okhttp3.MultipartBody.Builder body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM);
        // Every current parameter, sign included, becomes a text part; the file is then added as
        // part "file" under its own name with type application/octet-stream.
        for (java.util.Map.Entry<String, String> param : params.entrySet()) {
            body.addFormDataPart(param.getKey(), param.getValue());
        }
        body.addFormDataPart("file", file.getName(), okhttp3.RequestBody.create(file, okhttp3.MediaType.parse("application/octet-stream")));
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).post(body.build()).build();
        // Enqueued on a client from buildClient rather than sent through post, with a result
        // callback bound to this instance and code 1.
        buildClient().newCall(request).enqueue(new HttpRequester.ResultCallback(this, 1));
    }

    /** Downloads url to savePath; callback gets the final download status and its text. */
    public final void download(String url, String savePath, final callback.ResultCallback callback) {
        // Adapts downloadFile's status callback to the callback package's ResultCallback and
        // passes status and text unchanged; that type is not the nested ResultCallback below.
        downloadFile(url, savePath, new app.callback.StatusCallback() {
            @Override
            public void onStatus(int status, String text) {
                callback.onResult(status, text);
            }
        });
    }


    /**
     * Receives the request code, whether the request succeeded, and the reply text for each reply
     * passed to onRequestResult.
     */
    public interface ResultCallback {
        void onResult(int requestCode, boolean z, String str);
    }



    /**
     * The listener may be null, in which case onRequestResult only logs replies.
     */
    public EcuDataManager(Context context, ResultCallback listener) {
        super(context);
        this.listener2 = listener;

        //文件夹检查
        File file = new File(ecuDataDir);
        if(!file.exists()){
            file.mkdirs();
        }
    }



    @Override
    public final void onRequestResult(boolean isSuccess, String json, int request_id) {
        CoreUtils.logInfo("datarecord", "isSuccess:" + isSuccess +" json:"+json+" request_id:" +request_id);

        ResultCallback listener = this.listener2;
        if (listener != null) {
            listener.onResult(request_id, isSuccess, json);
        }

    }

    /**
     * Example: id 12 and data info a.bin give ecuDataDir followed by ECU12_a.bin; the data info
     * text forms the rest of the file name as it is.
     */
    public final String buildEcuFilePath(ConditionData data)
    {
        return ecuDataDir+"ECU"+data.getId()+"_"+data.getData_info();
    }

}
