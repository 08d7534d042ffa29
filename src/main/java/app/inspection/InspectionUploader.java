/*
 * Uploads checked inspection items and their photos through the request-code cycle of
 * BaseCallbackManager, where load(code, true) leads to doInBackground and then to onSuccess or
 * onFailure. startUpload sends one item, uploading its local photo first when it has one. Setting
 * items turns the 11017 path into a queue that sends the head item, removes it and moves on, and
 * orderItemsJson feeds the 11018 path the same way. currentItem, photoPath and retryCount are
 * shared across these steps. Results reach the caller's ResultCallback2: onFailure(-1) for network
 * or upload errors, and onFailure(1) once retries run out.
 */
package app.inspection;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.api.AitApi;
import app.net.BaseCallbackManager;
import app.net.ResultCallback2;
import app.util2.CoreUtils;
import com.renvenix.x431pro.utils.FileDownloader;
import app.upload.FileUploader;
import com.renvenix.x431pro.utils.NetworkUtils;
import config.AppConfig;
import com.renvenix.x431pro.utils.AppContext;
import json.GsonHolder;
import json.JsonParser;
import app.http.ContextInitializer;
import app.http.HttpClient2;
import app.http.RequestException;
import app.http.RequestParams;
import order.WorkOrderAction;
import config.ConfigStore;

import java.io.File;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class InspectionUploader extends BaseCallbackManager {
    /**
     * Queue of JSON payloads for code 11018, sent head first and removed once accepted.
     */
    public List<String> orderItemsJson;
    /**
     * Queue of items for code 11017; when null, uploads run in single-item mode and a finished
     * photo leads to 11016 instead.
     */
    public List<InspectionItem> items;
    /**
     * Attempts left for the current request; reset to 2 after each success and after giving up.
     */
    public int retryCount = 2;
    /**
     * Created on the first photo upload and then reused; its callback reads currentItem and
     * photoPath when the result arrives, not when the upload starts.
     */
    public FileUploader uploader;
    public InspectionItem currentItem;
    public String photoPath = "";

    public InspectionUploader(Context context) {
        super(context);
    }

    /**
     * Spends one attempt and, if any remain, waits five seconds on the calling thread and reissues
     * the same request code. Starting from 2, a first failure leaves 1 and retries; a second
     * leaves 0, logs, resets the count to 2 and calls onFailure(1). An interrupt during the wait
     * ends the attempt with no callback.
     */
    public final void retryUpload(int i) {
        int i2 = retryCount - 1;
        retryCount = i2;
        if (i2 != 0) {
            try {
                Thread.sleep(5000L);
                load(i, true);
                return;
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }
        }
        CoreUtils.logErrorTag("inspect", "*********失败********");
        retryCount = 2;
        callback.onFailure(1);
    }

    /**
     * Sends photoPath for currentItem to the file uploader. On status 0 the returned URL replaces
     * the local path and the local file is deleted. The item upload then follows as 11017 when a
     * queue is set, or as 11016 otherwise. Any other status reports onFailure(-1).
     */
    public final void uploadPhoto() {
        if (uploader == null) {
            uploader = new FileUploader(new FileUploader.UploadCallback() {
                @Override
                public final void onResult(int status, String url) {
                    if (status == 0) {
                        currentItem.setPhoto_url(url);
                        currentItem.setPhoto_loacal_path("");
                        CoreUtils.logInfo("inspect",
                                android.os.StringBuilderHelper.newBuilder("-阿里云上传图片成功-:").append(currentItem.getPhoto_url()).toString());
                        File file = new File(photoPath);
                        if (file.exists()) {
                            CoreUtils.logInfo("inspect",
                                    android.os.StringBuilderHelper.newBuilder("-上传图片成功后删除图片-:").append(photoPath).toString());
                            file.delete();
                        }
                        load(items == null ? 11016 : 11017, true);
                    } else {
                        callback.onFailure(-1);
                        CoreUtils.logErrorTag("inspect", "-阿里云上传图片失败-:");
                    }
                }
            });
        }
        uploader.upload(currentItem.getAliFilePath(), photoPath);
    }

    /**
     * Entry point for one item. It stores the item, its photo path and the callback before any
     * request, because every later step reads these fields. Without a network the callback gets
     * onFailure(-1) at once.
     */
    public final void startUpload(InspectionItem inspectionItem, ResultCallback2 resultCallback2) {
        photoPath = inspectionItem.getPhoto_loacal_path();
        currentItem = inspectionItem;
        this.callback = resultCallback2;
        if (NetworkUtils.isNetworkConnected(context)) {
            if (!TextUtils.isEmpty(photoPath)) {
                uploadPhoto();
            } else {
                load(11016, true);
            }
        } else {
            resultCallback2.onFailure(-1);
        }
    }

    /**
     * Runs the request for a code and returns its raw result for onSuccess. That is a URL string
     * for 10017, the uploadCheckedItem result for 11016 and 11017, and for 11018 true only when
     * the response JSON has code 0. An empty queue gives null.
     */
    @Override
    public final Object doInBackground(int i) throws RequestException {
        switch (i) {
            case 10017:
                return new AitApi(context).uploadFile(photoPath, true, true);
            case 11016:
                return new WorkOrderAction(context).uploadCheckedItem(currentItem);
            case 11017:
                if (items.size() <= 0) {
                    return null;
                }
                return new WorkOrderAction(context).uploadCheckedItem(items.get(0));
            case 11018:
                if (orderItemsJson.size() <= 0) {
                    // With no queued JSON this request uploads the first checked item instead
                    if (items.size() <= 0) {
                        return null;
                    }
                    return new WorkOrderAction(context).uploadCheckedItem(items.get(0));
                }
                Context context = this.context;
                ContextInitializer.initialize(context);
                HttpClient2 httpClient = HttpClient2.getInstance(context);
                Objects.requireNonNull(JsonParser.getInstance());
                Objects.requireNonNull(GsonHolder.getInstance());
                ConfigStore configStore = ConfigStore.getInstance(context);
                FileDownloader fileDownloader = AppContext.getInstance(context).downloader;
                AppConfig instance = AppConfig.getInstance();
                String orderId = instance.orderId;
                String str = orderItemsJson.get(0);
                try {
                    // The endpoint comes from the stored uploadCheckedItemsList setting when
                    // present, and otherwise from a built-in default.
                    String str2 = configStore.get("uploadCheckedItemsList");
                    if (TextUtils.isEmpty(str2)) {
                        str2 = "https://backend.example/SmallSaas/Order/uploadCheckedItemsList?";
                    }
                    RequestParams requestParams = new RequestParams(null);
                    requestParams.put("order_id", orderId);
                    requestParams.put("data", str);
                    CoreUtils.logInfo("WorkOderAction", "uploadCheckedItemsList data:" + str);
                    // The head JSON string is posted with the order id from AppConfig; it stays
                    // queued until onSuccess removes it.
                    String post = httpClient.post(str2, requestParams);
                    CoreUtils.logErrorTag("WorkOderAction", "uploadCheckedItemsList json:" + post);
                    try {
                        // A reply that is not JSON or lacks an integer code returns false, as does
                        // a request error, and the 11018 branch of onSuccess passes false to
                        // retryUpload.
                        return new JSONObject(post).getInt("code") == 0;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return false;
                    }
                } catch (RequestException e2) {
                    e2.printStackTrace();
                    return false;
                }
            default:
                return null;
        }
    }

    /**
     * Reports onFailure(-1) for a failed photo upload (10017) or item upload (11016, 11017);
     * failures of other codes, 11018 included, reach no callback.
     */
    @Override
    public final void onFailure(int i, int i2, Object obj) {
        if (i != 10017) {
            if (i == 11016 || i == 11017) {
                callback.onFailure(-1);
                CoreUtils.logErrorTag("inspect", "上传常规检测单元失败:");
                return;
            }
            return;
        }
        callback.onFailure(-1);
        CoreUtils.logErrorTag("inspect", "上传图片失败:");
    }

    /**
     * Advances the upload sequence for each request code; an unsuccessful result calls retryUpload
     * with the same code instead of failing at once.
     */
    @Override
    public final void onSuccess(int i, Object obj) {
        Bundle bundle;
        switch (i) {
            case 10017:
                String str = (String) obj;
                if (TextUtils.isEmpty(str)) {
                    retryUpload(10017);
                    CoreUtils.logErrorTag("inspect", "上传图片失败");
                    return;
                }
                currentItem.setPhoto_url(str);
                currentItem.setPhoto_loacal_path("");
                retryCount = 2;
                if (items == null) {
                    load(11016, true);
                    return;
                } else {
                    load(11017, true);
                    return;
                }
            case 11016:
                // The single-item path answers with onSuccess(null) and no bundle.
                if (((Boolean) obj).booleanValue()) {
                    callback.onSuccess(null);
                    return;
                } else {
                    retryUpload(11016);
                    return;
                }
            case 11017:
                boolean z = false;
                // A null result comes from an empty queue and is retried like a false one.
                if (obj != null && ((Boolean) obj).booleanValue()) {
                    retryCount = 2;
                    bundle = new Bundle();
                    // item_name joins the head item's title and sub-item with a space; the caller
                    // gets one onSuccess for each uploaded item.
                    bundle.putString("item_name", items.get(0).getInspection_item() + " " + items.get(0).getInspection_sub_item());
                    callback.onSuccess(bundle);
                    if (items.size() > 0) {
                        items.get(0).setUploaded(true);
                        items.remove(0);
                    }
                    if (items.size() <= 0) {
                        CoreUtils.logInfo("inspect", "*********所有常规检查数据上传成功******** ");
                        z = true;
                    }
                    // After the last item, the same bundle is sent a second time with all_upLoad
                    // set to true. For a queue of three items, the callback sees three per-item
                    // calls and then this fourth one.
                    if (z) {
                        bundle.putBoolean("all_upLoad", z);
                        callback.onSuccess(bundle);
                        return;
                    } else if (TextUtils.isEmpty(items.get(0).getPhoto_loacal_path())) {
                        load(11017, true);
                        return;
                    } else {
                        currentItem = items.get(0);
                        photoPath = currentItem.getPhoto_loacal_path();
                        uploadPhoto();
                        return;
                    }
                }
                retryUpload(11017);
                return;
            case 11018:
                if (obj != null && ((Boolean) obj).booleanValue()) {
                    retryCount = 2;
                    // The accepted payload is removed only here, so a retried request resends the
                    // same head.
                    if (orderItemsJson.size() > 0) {
                        orderItemsJson.remove(0);
                    }
                    if (orderItemsJson.size() <= 0) {
                        CoreUtils.logInfo("inspect", "上传常规检测单元UPLOAD_ITEMS_JSON成功:");
                        callback.onSuccess(null);
                        return;
                    } else {
                        load(11018, true);
                        return;
                    }
                } else {
                    retryUpload(11018);
                    return;
                }
            default:
                return;
        }
    }
}
