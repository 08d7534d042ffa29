package app.velrevo;

import android.text.TextUtils;

import com.renvenix.x431pro.module.upgrade.model.BulletinDay;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

import app.http.RequestParams;

/**
 * The learning area's notices: posts params and extraParams to url (the learn data service) and emits the days its
 * reply lists; no service address, or no answer, emits none.
 */
public final class ApiRequest implements io.reactivex.ObservableOnSubscribe<ArrayList<BulletinDay>> {
    public final ApiClient apiClient;
    public final String url;
    public final Map<String, String> params;
    public final Map<String, String> extraParams;

    public ApiRequest(ApiClient apiClient, String url, Map<String, String> params, Map<String, String> extraParams) {
        this.apiClient = apiClient;
        this.url = url;
        this.params = params;
        this.extraParams = extraParams;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<ArrayList<BulletinDay>> emitter) throws Exception {
        ArrayList<BulletinDay> days = new ArrayList<>();
        if (!TextUtils.isEmpty(url)) {
            RequestParams request = new RequestParams(params);
            for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                request.put(entry.getKey(), entry.getValue());
            }
            try {
                JSONArray data = new JSONObject(apiClient.postForString(url, request)).optJSONArray("data");
                for (int i = 0; data != null && i < data.length(); i++) {
                    JSONObject day = data.getJSONObject(i);
                    days.add(new BulletinDay(day.optString("date"), day.optString("title"), day.optString("content")));
                }
            } catch (app.http.RequestException | org.json.JSONException e) {
                e.printStackTrace();
            }
        }
        emitter.onNext(days);
        emitter.onComplete();
    }
}
