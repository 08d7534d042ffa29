/*
 * Sends a VIN as a form field in a blocking POST and turns the JSON reply into a
 * ServiceRecordResponse. The URL comes from a configured key, with a built-in fallback when that
 * is empty, and the request carries a Bearer token from DigitalServiceManager. The result is null
 * on an empty reply body or an IOException; otherwise its code is 0 for an HTTP success or the
 * HTTP status.
 */
package servicerecord;

import android.content.Context;
import android.os.StringBuilderHelper;
import android.text.TextUtils;

import com.renvenix.x431pro.utils.DigitalServiceManager;

import java.io.IOException;
import java.util.ArrayList;

import app.net.BaseApi;

import app.http.RequestException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import servicemodel.ServiceRecordResponse;

import okhttp3.internal.connection.RealCall;

public final class CreateServiceRecordApi extends BaseApi {
    public CreateServiceRecordApi(Context context) {
        super(context);
    }

    /**
     * vin must not be null, since vin.length() is read before any request; execute() below blocks
     * the calling thread until the reply arrives.
     */
    public final ServiceRecordResponse createServiceRecordHistory(String vin) throws RequestException {
        String configUrl = getUrlByKey("create_service_record_history_request");
        if (TextUtils.isEmpty(configUrl)) {
            configUrl = "https://api.oeservice.eu/systempartner/v1/create-service-record-history-request";
        }
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        // Form-encode the field name and its value
        names.add(HttpUrl.Companion.canonicalize$okhttp("vin", 0, "vin".length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null));
        values.add(HttpUrl.Companion.canonicalize$okhttp(vin, 0, vin.length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null));
        FormBody formBody = new FormBody(names, values);
        
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(configUrl);
        requestBuilder.post(formBody);
        requestBuilder.addHeader("Authorization", StringBuilderHelper.newBuilder("Bearer ").append(DigitalServiceManager.getInstance().getOeAccessToken()).toString());
        requestBuilder.addHeader("Content-Type", "application/json");
        requestBuilder.addHeader("Accept", "application/json");
        Request request = requestBuilder.build();
        ServiceRecordResponse resp = null;
        try {
            Response response = ((RealCall) client.newCall(request)).execute();
            String respString = response.body().string();
            // An empty body leaves resp null even for an error status, so callers must check for
            // null before reading the code.
            if (!TextUtils.isEmpty(respString)) {
                resp = parseJson(respString, ServiceRecordResponse.class);
                    if (response.isSuccessful()) {
                        // Success maps to 0; otherwise the HTTP status is kept, so a 401 reply
                        // yields code 401.
                        resp.setCode(0);
                    } else {
                        resp.setCode(response.code());
                    }

            }
        } catch (IOException e) {
            // The exception is only printed, and the method returns null.
            e.printStackTrace();
        }
        return resp;
    }
}
