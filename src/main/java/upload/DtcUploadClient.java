package upload;

import android.content.Context;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.x431pro.utils.DtcDataManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.http.RequestException;
import app.http.RequestParams;
import app.net.BaseApi;
import app.net.ApiResponse;

/**
 * Sends a fault code's data-stream record (the file DtcDataManager keeps) to the DTC data service,
 * with the keys the record file holds.
 */
public final class DtcUploadClient extends BaseApi {

    public DtcUploadClient(Context context) {
        super(context);
    }

    /** A record that could not be read is not sent. */
    public final ApiResponse uploadDtcData(DtcDataManager.DtcRecord record, DtcDataManager.DtcCallback callback) throws RequestException {
        if (record == null) {
            throw new RequestException("no DTC record");
        }
        RequestParams params = new RequestParams();
        params.put("sn", record.getSn());
        params.put("file_name", record.getFile_name());
        params.put("language", record.getLanguage());
        params.put("soft_id", record.getSoft_id());
        params.put("fault_code", record.getFault_code());
        params.put("system_uid", record.getSystem_uid());
        params.put("system_text_id", record.getSystem_text_id());
        params.put("additional_info", record.getAdditional_info());
        JSONArray flows = new JSONArray();
        try {
            for (BasicDataStreamBean bean : record.getArrDS()) {
                flows.put(new JSONObject().put("flow_text_id", bean.getId()).put("flow_name", bean.getTitle())
                        .put("flow_unit", bean.getUnit()));
            }
        } catch (JSONException e) {
            throw new RequestException(e);
        }
        params.put("flow_list", flows.toString());
        return postForResponse(getUrl("dtc_data_upload"), params);
    }
}
