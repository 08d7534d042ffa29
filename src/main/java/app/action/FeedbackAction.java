package app.action;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;

import app.diag.DiagnosticLogs;
import app.http.RequestException;
import app.http.RequestParams;
import app.net.BaseApi;
import app.net.BaseResponse;

/**
 * Feedback uploads: a zipped data-collection log with the vehicle it was recorded on.
 */
public final class FeedbackAction extends BaseApi {
    public FeedbackAction(Context context) {
        super(context);
    }

    /** Sends the record's zip (see setZipFilePath); null when the reply is empty. */
    public final BaseResponse uploadDataCollectFile(DiagnosticLogs.DataLogRecord record, String remark) throws RequestException {
        String url = getUrl("uploadDataCollectFile");
        if (TextUtils.isEmpty(url)) {
            url = "https://service.example/rest/dataCollect/upload";
        }
        RequestParams params = new RequestParams(null);
        params.put("serial_no", record.getDeviceSN());
        params.put("soft_name", record.getVehicleSoftname());
        params.put("parent_soft_id", record.getParentRenteBexId());
        params.put("vin", record.getVIN());
        params.put("model", record.getModel());
        params.put("year", record.getYear());
        params.put("file_type", record.getFile_type());
        params.put("create_time", String.valueOf(record.getCreateDate()));
        if (remark != null) {
            params.put("remark", remark);
        }
        try {
            params.putFile("file", new File(record.getZipFilePath()));
        } catch (FileNotFoundException e) {
            throw new RequestException(e);
        }
        String body = httpUtils.post(url, params);
        return TextUtils.isEmpty(body) ? null : parseJson(body, BaseResponse.class);
    }
}
