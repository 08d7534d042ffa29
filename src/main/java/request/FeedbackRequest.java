package request;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;

import app.diag.DiagnosticLogs;
import app.http.RequestException;
import app.http.RequestParams;
import app.net.BaseApi;
import feedbackmodel.UploadResult;

/** Sends one feedback: the zipped log of a record with the user's description. */
public final class FeedbackRequest extends BaseApi {
    public FeedbackRequest(Context context) {
        super(context);
    }

    /** Null when the reply is empty. */
    public final UploadResult uploadFeedback(DiagnosticLogs.DataLogRecord record, String text, String source, String lang,
            String uploadType) throws RequestException {
        String url = getUrl("uploadFeedback");
        if (TextUtils.isEmpty(url)) {
            url = "https://service.example/rest/feedback/upload";
        }
        RequestParams params = new RequestParams();
        params.put("serial_no", record.getDeviceSN());
        params.put("soft_name", record.getVehicleSoftname());
        params.put("parent_soft_id", record.getParentRenteBexId());
        params.put("vin", record.getVIN());
        params.put("model", record.getModel());
        params.put("year", record.getYear());
        params.put("content", text == null ? "" : text);
        params.put("source", source);
        params.put("lang", lang);
        params.put("type", uploadType);
        try {
            params.putFile("file", new File(record.getZipFilePath() != null ? record.getZipFilePath() : record.getFullFilePath()));
        } catch (FileNotFoundException e) {
            throw new RequestException(e);
        }
        String body = httpUtils.post(url, params);
        return TextUtils.isEmpty(body) ? null : parseJson(body, UploadResult.class);
    }
}
