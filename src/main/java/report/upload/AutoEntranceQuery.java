/*
 * Looks up an entrance ID for a VIN and stores it in the shared
 * DiagnoseConstants.RECORD_AutoEntranceID, for request type 100 only. doInBackground signs and
 * posts the VIN and CVN, then parses the reply into a VehicleQueryResult. onSuccess or onFailure
 * then either records the ID and reports the stored autoCode, or routes an error code through
 * notifyFailure. Callers set vin, cvn and autoCode before starting the load. With a null callback,
 * only the shared field changes.
 */
package report.upload;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.api.ApiService;
import app.device2.LoginHelper;
import app.net.BaseCallbackManager;
import app.meltetia.AutoCodeResponse;
import app.meltetia.VehicleQueryResult;
import app.util2.CoreUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import config.AppConfig;
import prefs.PreferenceStore;
import app.http.RequestException;
import app.http.RequestParams;
import common.SignUtil;

import java.util.HashMap;

/**
 * 根据 VIN 查询入口ID（奔驰车型使用）
 */
public final class AutoEntranceQuery extends BaseCallbackManager {
    /**
     * Created on the first background run if it is still null, then reused by later runs.
     */
    public ApiService service;
    public String vin;
    public String cvn;
    public String autoCode;

    public AutoEntranceQuery(Context context) {
        super(context);
    }

    @Override
    public Object doInBackground(int requestType) throws RequestException {
        // Any other request type returns null without any network call.
        if (requestType != 100) return null;
        if (this.service == null) {
            this.service = new ApiService(this.context);
        }
        ApiService service = this.service;
        String vin = this.vin;
        String cvn = this.cvn;
        String urlConfig = service.getUrlConfig("getAutoEntranceIdByVin");
        CoreUtils.logInfo("XEE", "getAutoEntranceIdByVin url:" + urlConfig);
        // A configured URL wins; the built-in endpoint is used only when the config lookup gives
        // null or an empty string.
        String url = TextUtils.isEmpty(urlConfig) ? "https://main.vehicle.example/rest/ct/ctSystem/getAutoEntranceIdByVin.json?" : urlConfig;
        RequestParams requestParams = new RequestParams(null);
        HashMap<String, String> map = new HashMap<>();
        String userId = PreferenceStore.getInstance(service.context).getString("user_id");
        String signWord2 = LoginHelper.getSignWord2();
        String appId = AppConfig.appId;
        map.put("app_id", "YOUR_APP_ID");
        map.put("ver", "5.3.0");
        map.put("vin", vin);
        map.put("cvn", cvn);
        // The signature covers app_id, ver, vin and the raw cvn. The posted form also carries the
        // user ID and an encoded CVN, and neither is in the signed map.
        String sign = SignUtil.sign(signWord2, map);
        requestParams.put("app_id", "YOUR_APP_ID");
        requestParams.put("ver", "5.3.0");
        requestParams.put("vin", vin);
        requestParams.put("cc", userId);
        requestParams.put("cnv", service.encodeCvn(cvn));
        requestParams.put("sign", sign);
        String json = service.httpClient.post(url, requestParams);
        CoreUtils.logInfo("XEE", "getAutoEntranceIdByVin json:" + json);
        // An empty reply and an unparsed one both end as null, which onSuccess turns into failure
        // code 408.
        if (!TextUtils.isEmpty(json)) {
            AutoCodeResponse response = service.parseJson(json, AutoCodeResponse.class);
            if (response != null) {
                return response.getCtAutoCodeResult();
            }
        }
        return null;
    }

    @Override
    public void onSuccess(int requestType, Object result) {
        if (requestType != 100) return;
        if (result == null) {
            notifyFailure(408, null);
            return;
        }
        VehicleQueryResult r = (VehicleQueryResult) result;
        if (r.getCode() == 0) {
            // A null entrance ID is stored as an empty string, so readers of the shared field do
            // not get null from this path.
            DiagnoseConstants.RECORD_AutoEntranceID = r.getEntranceId() == null ? "" : r.getEntranceId();
            CoreUtils.logInfo("VinLog", "---DiagnoseConstants.RECORD_AutoEntranceID =" + DiagnoseConstants.RECORD_AutoEntranceID);
            if (this.callback != null) {
                Bundle b = new Bundle();
                b.putString("autoCode", this.autoCode);
                this.callback.onResult(b);
            }
        } else {
            notifyFailure(r.getCode(), r.getError());
        }
    }

    @Override
    public void onFailure(int requestType, int errorCode, Object errorMsg) {
        if (requestType != 100) return;
        notifyFailure(errorCode, null);
    }

    public final void notifyFailure(int code, String msg) {
        if (this.callback == null) return;
        int mapped;
        // Codes -999, -400 and -200 collapse to 1, and every other code passes through unchanged;
        // for example, 408 reaches onError as 408.
        if (code == -999 || code == -400 || code == -200) {
            mapped = 1;
        } else {
            mapped = code;
        }
        this.callback.onError(mapped);
    }
}
