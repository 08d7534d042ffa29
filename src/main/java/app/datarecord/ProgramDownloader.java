/*
 * Handles the online side of condition records. It queries the server for records matching a
 * package, function type and up to eight condition values, downloads command files, and uploads a
 * local record. Work starts through load with an action code; doInBackground maps the code to a
 * ConditionTask call, and onSuccess or onFailure route the result, by the same code, to the
 * callback stored by the last queryConditions or uploadData call. The public methods therefore
 * store their arguments in fields before calling load, and a later call replaces them. A
 * command-file upload chains two actions: the file upload returns a URL, then the record is sent
 * with it.
 */
package app.datarecord;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import app.device2.LoginHelper;
import callback.InputCallback;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.utils.NetworkUtils;
import app.meltetia.DialogShower;
import app.diag.DiagnoseFlowManager;
import app.dialog.LoadingDialog;
import app.http.RequestException;
import app.http.RequestParams;
import app.util2.CoreUtils;
import app.net.BaseApi;
import app.net.BaseCallbackManager;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import prefs.PreferenceStore;
import common.SignUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProgramDownloader extends BaseCallbackManager {
    /**
     * Action codes shared by load, doInBackground, onSuccess and onFailure; all three values must
     * stay distinct.
     */
    private static final int ACTION_SEARCH_CONDITIONS = 4643;
    public ConditionTask task;
    public String packageId;
    /**
     * Stored as text because it is sent unchanged as the function_type request parameter.
     */
    public String functionType;
    /**
     * Filters read by getConditionValue while the query is built; replaced on each queryConditions
     * call.
     */
    public ArrayList<ConditionFilter> conditions;
    public int pageIndex = 1;
    public int pageSize = 10;
    /**
     * Written by HttpDownloadCallback before the file is written; meaningful only when
     * downloadSuccess is true.
     */
    public String downloadedPath;
    public boolean downloadSuccess = false;
    /**
     * Created in downloadFile on the calling thread, so every download Runnable runs on that
     * thread's Looper.
     */
    public Handler handler6;
    /**
     * Replaced on each downloadFile call; the download Runnables always act on the most recent
     * dialog.
     */
    public DownloadProgressDialog progressDialog;
    public ProgramDownloader(Context context) {
        super(context);
        task = new ConditionTask(context);
    }
 public interface DownloadListener2 {
        void onDownloaded(String result);
    }
    public interface ConditionsCallback {
        void onConditionsLoaded(ConditionResponse response);
    }
    public ConditionsCallback conditionsCallback;
    /**
     * Stores the query arguments and callback, then starts the search. Without a network the
     * callback gets null at once. From a DiagnoseActivity a dialog is shown first: choice 0 starts
     * the search, and any other choice reports null, which the listeners treat as no data.
     */
    public final void queryConditions(Activity activity, String packageId, int functionType,
                               int pageIndex, int pageSize, ArrayList<ConditionFilter>conditions, final ConditionsCallback callback) {
        conditionsCallback = callback;
        this.packageId = packageId;
        // The int is turned into text here, e.g. 3 becomes "3" for the function_type parameter.
        this.functionType = String.valueOf(functionType);
        this.conditions = conditions;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        if (NetworkUtils.isNetworkConnected(context)) {
            if (activity instanceof DiagnoseActivity) {
                DiagnoseActivity diagnoseActivity = (DiagnoseActivity) activity;
                DialogShower.show(diagnoseActivity, new InputCallback() {
                    @Override
                    public final void onInput(int index) {
                        if(index == 0) {
                            load(ACTION_SEARCH_CONDITIONS, true);
                        } else {
                            callback.onConditionsLoaded(null);
                        }
                    }
                });
            } else {
                load(ACTION_SEARCH_CONDITIONS, true);
            }
        } else {
            callback.onConditionsLoaded(null);
        }
    }

    public interface UploadCallback {
        void onUploaded(boolean success);
    }
    public ConditionData conditionData;
    public String downloadUrl;
    public UploadCallback uploadCallback;
    /**
     * Stores the record and callback, then uploads. Plain records go straight to
     * ACTION_UPLOAD_DATA. Command files first go through ACTION_UPLOAD_FILE, whose returned URL is
     * then sent with the record. Without a network, or for a command file without a login, the
     * callback gets false at once and no loading dialog is shown.
     */
    public final void uploadData(ConditionData data, UploadCallback callback) {
        uploadCallback = callback;
        this.conditionData = data;
        if (NetworkUtils.isNetworkConnected(context)) {
            if(!data.isCmdFile()) {
                LoadingDialog.showLoading(context);
                load(ACTION_UPLOAD_DATA, true);
            } else {
                // Command files are uploaded first, which needs a login
                if(LoginHelper.isLoggedIn(context)) {
                    LoadingDialog.showLoading(context);
                    load(ACTION_UPLOAD_FILE, true);
                }else{
                    callback.onUploaded(false);
                }
            }
        } else {
            callback.onUploaded(false);
        }
    }
    private static final int ACTION_UPLOAD_DATA = 4642;
    private static final int ACTION_UPLOAD_FILE = 4641;
    @Override
    public final Object doInBackground(int what) throws RequestException {
        if (what == ACTION_SEARCH_CONDITIONS) {
            return task.queryConditionData(packageId,
                    functionType, pageIndex, pageSize);
        } else if (what == ACTION_UPLOAD_FILE) {
            // Uploads the file named by the stored record's data-info path; the returned URL, or
            // an empty or null string, is handled in onSuccess.
            return task.uploadFile(conditionData.getDataInfoFilePath(true));
        } else if (what == ACTION_UPLOAD_DATA) {
            return task.uploadData();
        } else {
            return true;
        }
    }

    @Override
    public final void onSuccess(int what, Object result) {
        if (what == ACTION_SEARCH_CONDITIONS) {
            // Casts the result to ConditionResponse; a null reply is passed on as null, which the
            // listeners treat as no data.
            conditionsCallback.onConditionsLoaded((ConditionResponse) result);
        } else if (what == ACTION_UPLOAD_FILE) {
            // queryConditions' partner path: uploadFile returns null or "" on any failure, and
            // both stop the chain here and report false without sending the record.
            String down_load_url = (String) result;
            if (!TextUtils.isEmpty(down_load_url)) {
                downloadUrl = down_load_url;
                // Second step of a command-file upload: uploadData sends downloadUrl as
                // down_load_url. The loading dialog shown in uploadData stays open until this step
                // ends.
                load(ACTION_UPLOAD_DATA, true);
            } else {
                LoadingDialog.dismissLoading(context);
                uploadCallback.onUploaded(false);
            }
        } else if (what == ACTION_UPLOAD_DATA) {
            LoadingDialog.dismissLoading(context);
            // Result is the Boolean from ConditionTask.uploadData, true only when the server
            // returned code 0.
            uploadCallback.onUploaded((Boolean) result);
        }
    }

    @Override
    public final void onFailure(int what, int status, Object message) {
        // Dismissed for every action; for searches the listeners dismiss it again, and the loading
        // dialog handles a second dismiss.
        LoadingDialog.dismissLoading(context);
        if (what == ACTION_SEARCH_CONDITIONS) {
            conditionsCallback.onConditionsLoaded(null);
        } else if (what == ACTION_UPLOAD_FILE) {
            uploadCallback.onUploaded(false);
        } else if (what == ACTION_UPLOAD_DATA) {
            uploadCallback.onUploaded(false);
        }
    }

      /**
       * Resets downloadSuccess, shows a progress dialog and queues an asynchronous GET for url.
       * HttpDownloadCallback later reports the saved path, or "" on failure, to listener through
       * handler6. The file is saved as fileName inside the condition directory of packageId, so
       * queryConditions must have set packageId first.
       */
      public final void downloadFile(String url, String fileName, DownloadListener2 listener) {
        downloadSuccess = false;
        // Show progress dialog
        progressDialog = new DownloadProgressDialog(context);
        progressDialog.autoClose = false;
        // With back-press cancelling and outside touches turned off, the dialog is closed only by
        // FailureRunnable or FinishRunnable.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setStateText(R.string.down_state_1);
        progressDialog.show();
        // Start download
        long startTime = System.currentTimeMillis();
        // A new Handler on the current thread's Looper; this method must be called from a thread
        // that has one.
        handler6 = new Handler();
        CoreUtils.logInfo("ecudata", "downloadFile url=" + url);
        // A new client per download; enqueue returns at once, and the callback runs on an OkHttp
        // thread.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new HttpDownloadCallback(this, listener, fileName, startTime));
    }

    /**
     * Network calls behind the action codes. As an inner class it reads the outer fields
     * (conditions, conditionData, downloadUrl) that were set before load.
     */
    public final class ConditionTask extends BaseApi {

        public ConditionTask(Context context) {
            super(context);
        }

         /**
          * Posts a signed form to the configured query URL and parses the JSON reply into a
          * ConditionResponse. The carId argument carries the function type and is sent as
          * function_type. Returns null when the reply is empty or a RequestException is thrown.
          */
         public final ConditionResponse queryConditionData(String packageId, String carId,
                                             int pageIndex, int pageSize) {
            ConditionResponse response = null;
            try {
                String getConditionDataOnlineUrl = ProgramDownloader.this.getConfigOrDefault("getConditionDataOnline",
                        "http://api.vendor.example/Home/HttApi/getEcuProgramData");
                // serialNo and user_id come from stored preferences; a missing serial is sent as
                // "".
                String serialNum = PreferenceStore.getInstance(context).
                        getString("serialNo", "");
                String userId = PreferenceStore.getInstance(context).
                        get("user_id");
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("app_id", "YOUR_APP_ID");
                params.put("user_id", userId);
                params.put("package_id", packageId);
                params.put("serial_number", serialNum);
                params.put("function_type", carId);
                params.put("page", String.valueOf(pageIndex));
                params.put("size", String.valueOf(pageSize));
                // Condition slots with empty values are left out of both the request and the
                // signature; filters only for slots 1 and 3 add just condition1 and condition3.
                if (!TextUtils.isEmpty(getConditionValue(1))) {
                    params.put("condition1", getConditionValue(1));
                }
                if (!TextUtils.isEmpty(getConditionValue(2))) {
                    params.put("condition2", getConditionValue(2));
                }
                if (!TextUtils.isEmpty(getConditionValue(3))) {
                    params.put("condition3", getConditionValue(3));
                }
                if (!TextUtils.isEmpty(getConditionValue(4))) {
                    params.put("condition4", getConditionValue(4));
                }
                if (!TextUtils.isEmpty(getConditionValue(5))) {
                    params.put("condition5", getConditionValue(5));
                }
                if (!TextUtils.isEmpty(getConditionValue(6))) {
                    params.put("condition6", getConditionValue(6));
                }
                if (!TextUtils.isEmpty(getConditionValue(7))) {
                    params.put("condition7", getConditionValue(7));
                }
                if (!TextUtils.isEmpty(getConditionValue(8))) {
                    params.put("condition8", getConditionValue(8));
                }
                // Sign the key-sorted "key=value&..." string of all parameters
                ArrayList<String> allkey = new ArrayList<String>(params.keySet());
                // Sorting makes the signed text independent of HashMap order: {size=10, app_id=a,
                // page=1} becomes "app_id=a&page=1&size=10".
                Collections.sort(allkey);
                StringBuilder paramsBuilder = new StringBuilder();
                for(String key: allkey) {
                    String value = params.get(key);
                    paramsBuilder.append(key).append("=").append(value).append("&");
                }
                // Removes the trailing '&'; params always holds the seven fixed keys here, so
                // there is always one to remove.
                paramsBuilder.deleteCharAt(paramsBuilder.length() - 1);

                // sign is added after the text is built, so it is not part of what it signs.
                params.put("sign", SignUtil.sign(paramsBuilder.toString(), LoginHelper.getSignWord2()));


                CoreUtils.logInfo("ecudata", "getConditionDataOnline url:" + getConditionDataOnlineUrl);

                RequestParams rp = new RequestParams(params);
                CoreUtils.logInfo("ecudata",
                        "getConditionDataOnline 传参:" + rp.toString());
                String returnJson = httpManager.post(getConditionDataOnlineUrl,
                        rp);
                CoreUtils.logInfo("ecudata", "返回json:" + returnJson);
                if (!TextUtils.isEmpty(returnJson)) {
                    // Returns the parsed reply directly; response stays null and is returned only
                    // on the empty-reply and exception paths.
                    return fromJson(returnJson, ConditionResponse.class);
                }
            } catch (RequestException e1) {
                e1.printStackTrace();
            }
            return response;
        }




        /**
         * Returns the value of the first filter whose conditionIndex matches, or "" when none
         * does; later filters with the same index are ignored.
         */
        public final String getConditionValue(int conditionIndex) {
            String value = "";
            // Scans the whole list for each lookup; queryConditionData calls it up to twice per
            // slot, for eight slots.
            for (ConditionFilter filter : conditions) {
                if (filter.conditionIndex == conditionIndex) {
                    value = filter.conditionValue;
                    break;
                }
            }
            return value;
        }

         /**
          * Uploads the file at path as multipart field "file" with type 0, and returns data.url
          * from the reply when its code is 0. Returns null for an empty path and "" for a missing
          * file, an empty reply, a non-zero code or a parse or request error; onSuccess treats
          * null and "" alike as failure.
          */
         String uploadFile(String path) {
            try {
                String url = ProgramDownloader.this.getConfigOrDefault("file.upload",
                        "https://files.vendor.example/?action=file_service.upload");
                CoreUtils.logInfo("ecudata", "--uploadFile 开始上传文件--:" + path + " serviceUrl:" + url);
                requestParams = createParams();
                requestParams.put("type", "0");
                if (TextUtils.isEmpty(path)) {
                    return null;
                }

                File file = new File(path);
                if (file.exists()) {
                    try {
                        requestParams.putFile("file", file);
                        String returnJson = httpManager.post(buildUrl(url, requestParams), requestParams);
                        CoreUtils.logErrorTag("ecudata", "上传返回：json=" + returnJson);
                        if (TextUtils.isEmpty(returnJson)) {
                            return "";
                        }

                        try {
                            JSONObject obj = new JSONObject(returnJson);
                            int code = obj.getInt("code");
                            if (code == 0) {
                                JSONObject data = obj.getJSONObject("data");
                                // getJSONObject or getString throw JSONException when data or url
                                // is missing; that case ends at the final return "".
                                String down_load_url = data.getString("url");
                                return down_load_url;
                            }
                            return "";
                        } catch (JSONException ee) {
                            ee.printStackTrace();
                        }
                    } catch (FileNotFoundException ee) {
                        ee.printStackTrace();
                    }
                } else {
                    CoreUtils.logErrorTag("ecudata", "err  无文件");
                }
            } catch (RequestException e) {
                CoreUtils.logErrorTag("ecudata", "err:"+e.toString());
            }

            return "";
        }

        /**
         * Sends the stored conditionData, downloadUrl and the current report's GPS fields as one
         * URL-encoded JSON string in the content parameter. Returns true only when the reply
         * parses and its code is 0.
         */
        boolean uploadData() {
            //是否成功
            boolean isSuccess = false;
            try {
                String url = ProgramDownloader.this.getConfigOrDefault("uploadEcuProgramData",
                        "http://api.vendor.example/Home/HttApi/uploadEcuProgramData");
                CoreUtils.logInfo("ecudata", "开始上传上传条件数据  url:" + url);

                RequestParams rp = new RequestParams(null);
                JSONObject jsonObject = new JSONObject();
                try {
                    //上传数据组装
                    jsonObject.put("package_id", conditionData.getPackage_id());
                    jsonObject.put("condition1", conditionData.getCondition1());
                    jsonObject.put("condition2", conditionData.getCondition2());
                    jsonObject.put("condition3", conditionData.getCondition3());
                    jsonObject.put("condition4", conditionData.getCondition4());
                    jsonObject.put("condition5", conditionData.getCondition5());
                    jsonObject.put("condition6", conditionData.getCondition6());
                    jsonObject.put("condition7", conditionData.getCondition7());
                    jsonObject.put("condition8", conditionData.getCondition8());
                    jsonObject.put("function_type", conditionData.getFunction_type());
                    jsonObject.put("data_type", conditionData.getData_type());
                    jsonObject.put("data_info", conditionData.getData_info());
                    // org.json's put with a null value removes the key, so down_load_url is left
                    // out when downloadUrl is null.
                    jsonObject.put("down_load_url", downloadUrl);
                    jsonObject.put("remark", conditionData.getRemark());
                    jsonObject.put("serialNo", conditionData.getSerial_number());
                    jsonObject.put("gpstype", DiagnoseFlowManager.getInstance().getCurrentReport().getGpsType());
                    jsonObject.put("user_lon", DiagnoseFlowManager.getInstance().getCurrentReport().getLon());
                    // GPS latitude
                    jsonObject.put("user_lat", DiagnoseFlowManager.getInstance().getCurrentReport().getLat());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // UTF-8 is always supported, but URLEncoder.encode declares the checked
                // UnsupportedEncodingException, so it is caught below.
                rp.put("content", URLEncoder.encode(jsonObject.toString(), "utf-8"));
                CoreUtils.logInfo("ecudata", "上传数据的参数:" + jsonObject.toString());
                String returnJson = httpManager.post(url, rp);
                CoreUtils.logInfo("ecudata", "上传数据返回json:" + returnJson);
                if (!TextUtils.isEmpty(returnJson)) {
                    try {
                        JSONObject jsonObject2 = new JSONObject(returnJson);
                        int code = jsonObject2.getInt("code");
                        if (code == 0) {
                            isSuccess = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (UnsupportedEncodingException | RequestException e) {
                e.printStackTrace();
            }
            return isSuccess;
        }

    }
}
