/*
 * Sends station test data to the upload server on a background thread and reports a pass or fail
 * flag with a message to the callback. doInBackground builds a JSON array of one header object
 * (upload id, equipment serial, VIN) plus one object per error item. It saves that array in
 * launch_data.properties under the current time and posts it. The saved entry is deleted only when
 * the server reports Complete True with a positive Tag. onPostExecute turns the returned status
 * into the callback's message.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.bean.MStationData.MStationAttrItemData;
import com.renvenix.x431.diag.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.battery.CloudClient;
import app.battery.ResultCallback;
import app.battery.ResultStatus;
import app.diag.DiagnoseFlowManager;
import files.FileUtils2;
import app.net.BaseApi;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import prefs.PreferenceStore;
import app.common.CarInfo;
import task.AsyncTaskBase;

/**
 * Uploads the station test data and reports the result to a callback.
 */
public final class TestDataUploadTask extends AsyncTaskBase<Void, Void, ResultStatus> {

    private final Context context;
    /**
     * Elements are read as MStationAttrItemData when the payload is built.
     */
    private final List attrItems;
    private final ResultCallback callback;

    /**
     * Create a new data upload task
     *
     * @param context the context used for preferences and resources
     * @param attrItems the error items to upload
     * @param callback receives the upload result
     */
    public TestDataUploadTask(Context context, List attrItems, ResultCallback callback) {
        this.context = context;
        this.attrItems = attrItems;
        this.callback = callback;
    }

    @Override
    public final ResultStatus doInBackground(Void... ps) {
        ResultStatus status = null;
        final long time = System.currentTimeMillis();
        // The timestamp doubles as the property key, so this same value is needed later to remove
        // this upload's saved entry.
        String dateStr = String.valueOf(time);
        String equipmentId = PreferenceStore.getInstance(context).getString("serialNo");
        CarInfo carInfo = DiagnoseFlowManager.getInstance().getCurrentReport();

        List tItemDatas = attrItems;
        String vin = carInfo.getVin();
        // A missing or invalid VIN is replaced by 17 zeros, so the header object still carries a
        // value of VIN length.
        if (TextUtils.isEmpty(vin) || !StringUtils.isValidVin(vin)) {
            vin = "00000000000000000";
        }
        // Upload id shared by every object in the array: 19 random characters followed by the
        // millisecond clock. For a 13-digit time this gives 32 characters.
        String df = StringUtils.randomString(19) + System.currentTimeMillis();
        JSONArray array = new JSONArray();
        try {
            JSONObject json = new JSONObject();
            json.put("CMD", "ChkHqStn/Plugin/CkDEquip/InsUDSPri_1");
            json.put("udsUploadGuid", df);// upload id
            json.put("equipmentId", equipmentId);// equipment serial no.
            json.put("vin", vin);// VIN
            array.put(json);

            // With a null or empty list, only the header object is sent.
            if (null != tItemDatas && tItemDatas.size() > 0) {
                for (int i = 0; i < tItemDatas.size(); i++) {
                    JSONObject json1 = new JSONObject();
                    json1.put("CMD", "ChkHqStn/Plugin/CkDEquip/InsUDSChiErrs_1");
                    json1.put("udsUploadGuid", df);// upload id
                    json1.put("errId", ((MStationAttrItemData) tItemDatas.get(i)).getDs_attr());// error code
                    json1.put("errName", ((MStationAttrItemData) tItemDatas.get(i)).getDs_unit());// error name
                    json1.put("errState", ((MStationAttrItemData) tItemDatas.get(i)).getV_state());// error state
                    json1.put("errValue", ((MStationAttrItemData) tItemDatas.get(i)).getDs_val());// error value
                    array.put(json1);
                }
            }
        } catch (JSONException ignored) {
        }
        String contents = array.toString();
        // keep the data until the upload succeeds
        FileUtils2.saveProperty(StorageUtils.getDataDir() + "/launch_data.properties", dateStr, contents);
        // api is used only for its context, when building the network failure message.
        BaseApi api = new CloudClient(context);
        OkHttpClient client = AppContext.getInstance().getClient();
        MediaType mediaType = MediaType.Companion.get("application/json; charset=utf-8");
        String tag = CloudClient.TAG;
        LaunchLogger.writeLogFile(tag,
                "uploadCatlData..params=" + contents + "---url=https://upload-server.example/db");
        RequestBody body = RequestBody.create(mediaType, contents);
        Request.Builder builder = new Request.Builder();
        builder.url("https://upload-server.example/db?ca=YOUR_APP_KEY");
        builder.post(body);
        Call call = client.newCall(builder.build());
        try {
            // Blocking call, made on the task's background thread.
            Response response = call.execute();
            String responseBody = response.body().string();
            LaunchLogger.writeLogFile(tag, "getPostResponse..response.." + response.isSuccessful() + "--body=" + responseBody);
            if (response.isSuccessful()) {
                status = new ResultStatus();
                try {
                    // Message, Complete and Tag must all be read. If the body is not JSON or a key
                    // is missing, the raw body becomes the message and Complete is set to False.
                    JSONObject result = new JSONObject(responseBody);
                    status.setMessage(result.getString("Message"));
                    status.setComplete(result.getString("Complete"));
                    status.setTag(result.getInt("Tag"));
                } catch (Exception e) {
                    status.setMessage(responseBody);
                    status.setComplete("False");
                }
            } else {
                // A response outside 2xx yields null, which onPostExecute reports with the generic
                // failure string.
                status = null;
            }
        } catch (Exception e) {
            // For a network or I/O failure, the status carries the check-network message and
            // Complete False, so the saved entry is kept.
            status = new ResultStatus();
            status.setMessage(api.context.getString(R.string.cyp_test_data_upload_failed_check_network));
            status.setComplete("False");
            e.printStackTrace();
            LaunchLogger.writeLogFile(CloudClient.TAG, e.getMessage());
        }
        // This is the same success test as in onPostExecute: Complete must equal True ignoring
        // case and Tag must be above 0. For example, Tag 0 with Complete True keeps the saved data
        // and reports the server's message.
        if (status != null &&
                "True".equalsIgnoreCase(status.getComplete()) && status.getTag() > 0) {
            FileUtils2.removeProperty(StorageUtils.getDataDir() + "/launch_data.properties", dateStr);
        }
        return status;
    }

    @Override
    public final void onPostExecute(ResultStatus result) {
        // Without a callback the result is dropped.
        if (callback != null) {
            boolean simpleResult = false;
            String actualMessage;
            if (result != null && "True".equalsIgnoreCase(result.getComplete()) && result.getTag() > 0) {
                simpleResult = true;
                actualMessage = context.getResources().getString(R.string.cyp_test_data_upload_successfully);
                callback.onResult(simpleResult, actualMessage);
            } else if (result != null) {
                actualMessage = result.getMessage();
                callback.onResult(simpleResult, actualMessage);
            } else {
                actualMessage = context.getResources().getString(R.string.cyp_test_data_upload_failed_no);
                callback.onResult(simpleResult, actualMessage);
            }
        }
    }
}
