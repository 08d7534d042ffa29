package binding;

import android.content.Context;
import android.text.TextUtils;

import app.http.RequestException;
import app.http.RequestParams;
import app.net.BaseApi;
import app.pridator.GetFreeTimeResponse;
import io.reactivex.Observable;

/**
 * Asks the vendor service for the free-use period of a connector serial's software. With no service
 * configured, or on any failure, the request fails and the caller does not go on.
 */
public class BindService extends BaseApi {

    public BindService(Context context) {
        super(context);
    }

    public final Observable<GetFreeTimeResponse> queryFreeTime(final String serialNo) {
        return Observable.fromCallable(() -> {
            String url = getServiceUrl("queryFreeTime");
            if (TextUtils.isEmpty(url)) {
                throw new RequestException("no service url for queryFreeTime");
            }
            RequestParams params = new RequestParams();
            params.put("serialNo", serialNo);
            return parseJson(httpClient.get(signUrl(url, params), null), GetFreeTimeResponse.class);
        });
    }
}
