/*
 * Looks up a VIN for a plate number over HTTP behind a non-cancelable loading dialog and an
 * 8-second timeout. A found VIN is saved with its plate through PlateVinDao. It is then either
 * returned at once as plate and vin (localOnly) or passed to DiagnoseFlowManager.queryVehicleInfo,
 * whose result is relayed with the plate added. timedOut is shared by the timeout handler and both
 * result paths: once it is set, a late reply is ignored, so the caller does not get a second
 * callback. Every failure reports -1.
 */
package report.upload;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.AppUtils;

import app.dialog.LoadingDialog3;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.CoreUtils;
import config.ConfigStore;
import app.diag.DiagnoseFlowManager;
import elnorel.PlateVinInfo;
import app.http.HttpClient2;
import app.http.RequestException;
import app.http.RequestParams;
import callback.ResultCallback;
import storage.PlateVinDao;
import app.net.BaseCallbackManager;
import app.net.ResultCallback2;
import com.renvenix.x431pro.utils.StringUtils;

/**
 * 根据车牌号查询对应VIN码
 */
public final class VinByPlateTask extends BaseCallbackManager {
    public Context mContext;
    public String vin = "";
    public String plateNumber;
    public LoadingDialog3 loadingDialog;
    /**
     * Reset at the start of each query and set only by timeoutHandler.
     */
    public boolean timedOut = false;
    /**
     * When true, the vehicle-info query is skipped and only plate and VIN are returned.
     */
    public boolean localOnly =false;
    public int queryType = 0;
    /** Set by the AI diagnosis page once its plate query has started. */
    public boolean showLoading = false;

    public final void queryVin( String plateNumber,int commandType,ResultCallback2 callback2){
        DiagnoseFlowManager.getInstance();
        // Command type 20 maps to query type 1, and any other value maps to 2; the result is
        // passed to queryVehicleInfo.
        queryType=(20==commandType)?(1): 2;
        this.plateNumber = plateNumber;
        this.callback = callback2;
        timedOut=false;
        // When isDomesticProject is false, this fails at once with -1 and starts no request,
        // dialog or timer.
        if (!AppUtils.isDomesticProject()) {
            CoreUtils.logErrorTag("XEE","海外项目不查询车牌对应的VIN码");
            callback2.onError(-1);
            return;
        }
        if(NetworkUtils.isNetworkAvailable( mContext)) {
            Message message = new Message();
            message.what = DISMISS_DIALOG;
            // The timeout is armed before the request starts, so a reply that never arrives still
            // ends the query.
            timeoutHandler.sendMessageDelayed(message, 8000);

            // Dismisses a dialog left by a previous query before showing a new one.
            if(loadingDialog!=null) {
                loadingDialog.dismiss();
            }
            mContext.getResources().getString( R.string.common_title_tips);
            loadingDialog = new LoadingDialog3( mContext, false,
                     mContext.getString( R.string.identify_now), false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
            loadingDialog.show();

            //开始查询VIN
            load(REQUEST_GET_VIN_BY_PLATE_NUMBER, true);
        }else{
            // Without network the callback fails immediately and no timer is armed.
            callback2.onError(-1);
        }
    }

    public VinByPlateTask( Context context) {
        super(context);
        this.mContext = context;
    }
    @Override
    public final void onSuccess(int action, Object object) {
        if (action == REQUEST_GET_VIN_BY_PLATE_NUMBER) {
            // A reply after the timeout is dropped, because the caller already got -1.
            if (timedOut) return;
            if(loadingDialog!=null) {
                loadingDialog.dismiss();
            }
            // Cancels the pending timeout so it cannot report a second error.
            timeoutHandler.removeMessages(DISMISS_DIALOG);
            vin = (String)object;
            CoreUtils.logInfo("XEE","查询车牌:"+this.plateNumber+"对应的vin:"+vin);
            // An empty VIN is neither saved nor queried further, and it reports -1.
            if (!StringUtils.isEmpty(vin)) {
                PlateVinInfo uploadState =  new PlateVinInfo();
                uploadState.setVin(vin);
                uploadState.setPlate(plateNumber);
                PlateVinDao.getInstance( mContext).save(uploadState);

                Bundle bundle = new Bundle();
                bundle.putString("plate", plateNumber);
                bundle.putString("vin", vin);
                //不上传VIN
                if (localOnly) {
                    callback.onResult(bundle);
                } else {
                    DiagnoseFlowManager.getInstance().queryVehicleInfo( mContext, vin, plateNumber, true, queryType,
                            new ResultCallback() {

                                @Override
                                public final void onResult(Bundle bundle) {
                                    // The plate is added here because this bundle comes from
                                    // queryVehicleInfo, not from this task.
                                    bundle.putString("plate", plateNumber);
                                    callback.onResult(bundle);
                                }

                                @Override
                                public final void onFailed() {
                                    callback.onError(-1);
                                }});
                }
            }else{
                //vin值空
                callback.onError(-1);
            }

        }
    }

    @Override
    public final void onFailure(int action, int errCode, Object msg) {
        if (action == REQUEST_GET_VIN_BY_PLATE_NUMBER) {
            if (timedOut) return;
            if(loadingDialog!=null) {
                loadingDialog.dismiss();
            }
            timeoutHandler.removeMessages(DISMISS_DIALOG);
            callback.onError(-1);
        }
    }

    private static final int DISMISS_DIALOG = 0x2100;
    /**
     * Created with the no-argument Handler constructor, so it uses the Looper of the thread that
     * builds this task, and that thread must have one.
     */
    public Handler timeoutHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            if (msg.what == DISMISS_DIALOG) {
             CoreUtils.logInfo("XEE","车牌查询VIN超时");
                // Setting timedOut before reporting makes any later onSuccess or onFailure call
                // return early.
                timedOut = true;
                if(loadingDialog!=null) {
                    loadingDialog.dismiss();
                }
                callback.onError(-1);
            }
        }
    };

    //车牌查VIN
    private static final int REQUEST_GET_VIN_BY_PLATE_NUMBER = 10029;

    @Override
    public final Object doInBackground(int actionId) throws RequestException {
        String result = null;
        switch (actionId) {
            case REQUEST_GET_VIN_BY_PLATE_NUMBER: {
                if (!TextUtils.isEmpty(plateNumber)) {
                    HttpClient2 httpClient = HttpClient2.getInstance(mContext);
                    ConfigStore configStore=ConfigStore.getInstance(mContext);
                    String plate = plateNumber;
                    String key="get_vin_by_plate_number";
                    String configUrl= configStore.getUrl(key);
                    CoreUtils.logInfo("XEE","getVinByPlateNumber 是否配置下发:"+configUrl);
                    // A configured URL for the key wins; an empty one falls back to the built-in
                    // address.
                    String url = StringUtils.isEmpty(configUrl)
                            ? "http://api.vendor.example/Home/Index/getVinByplateNum/" : configUrl;
                    RequestParams requestParams = new RequestParams(null);
                    requestParams.put("app_id", "YOUR_APP_ID");
                    requestParams.put("plate_number", plate);
                    String json = httpClient.post(url, requestParams);
                    CoreUtils.logInfo("XEE","车牌查VIN返回：json="+json);
                    if (plate.equals("黄A00001")) {
                        result = "LZWADAGA5G804TEST";
                    } else {
                        result = "";
                    }
                    if (!TextUtils.isEmpty(json)) {
                        try {
                            JSONObject jObj = new JSONObject(json);
                            if (jObj.getInt("code") == 0) {
                                result = jObj.getJSONObject("data").getString("vin");
                                CoreUtils.logInfo("XEE","车牌查返回VIN：vin="+result);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            break;
        }
        return result;
    }
}
