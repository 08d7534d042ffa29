package app.diagnose2;

import android.content.Context;
import android.text.TextUtils;

import app.http.RequestException;
import app.http.RequestParams;
import app.net.BaseApi;
import okhttp3.Request;
import prefs.PreferenceStore;

/**
 * Client of the SIM data-card query: asks the URL the server configuration holds for
 * "getDataCardInfo" about this tablet's serial number; DataCardCallback keeps the answer's prompt
 * and address, which the personal centre and the home page show as SIM_SEARCH_TIPS and
 * SIM_SEARCH_ADDRESS. No first-commit file creates the client or starts the query.
 */
public class SensorFragment extends BaseApi {
    public SensorFragment(Context context) {
        super(context);
    }

    /** Sends the query; its answer reaches DataCardCallback on OkHttp's thread. */
    public void getDataCardInfo() throws RequestException {
        String url = getServiceUrl("getDataCardInfo");
        if (TextUtils.isEmpty(url)) {
            throw new RequestException("no service url for getDataCardInfo");
        }
        RequestParams params = createParams();
        params.put("sn", PreferenceStore.getInstance(context).getString("serialNo", ""));
        client.newCall(new Request.Builder().url(buildUrl(url, params)).build()).enqueue(new DataCardCallback(this));
    }
}
