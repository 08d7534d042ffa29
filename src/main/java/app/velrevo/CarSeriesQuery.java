package app.velrevo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.http.RequestParams;
import app.vehicle.CarSeriesInfo;

/**
 * A level of the vehicle database: GETs baseUrl with params (auto_id, the entry whose children are asked for, none for
 * the top level; lan_id_or_name, the language) and emits the entries its reply lists.
 */
public final class CarSeriesQuery implements io.reactivex.ObservableOnSubscribe<List<CarSeriesInfo>> {
    public final ApiClient apiClient;
    public final String baseUrl;
    public final Map<String, String> params;

    public CarSeriesQuery(ApiClient apiClient, String baseUrl, Map<String, String> params) {
        this.apiClient = apiClient;
        this.baseUrl = baseUrl;
        this.params = params;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<List<CarSeriesInfo>> emitter) throws Exception {
        JSONArray data = new JSONObject(apiClient.request(baseUrl, new RequestParams(params))).optJSONArray("data");
        List<CarSeriesInfo> entries = new ArrayList<>();
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject entry = data.getJSONObject(i);
            entries.add(new CarSeriesInfo(entry.optString("auto_id"), entry.optString("name")));
        }
        emitter.onNext(entries);
        emitter.onComplete();
    }
}
