/*
 * Parses the price reply for PriceListCall on OkHttp's callback thread and reports to the emitter
 * it holds. A successful HTTP reply with a code field becomes one PriceInfo carrying the code and
 * message. When code is 0, it also carries prices from the data list. Transport failures and
 * non-2xx statuses end the stream with an error.
 */
package app.velrevo;

import app.model.software.PriceInfo;
import app.util2.CoreUtils;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 解析软件价格
public final class PriceListCallback implements okhttp3.Callback {

    public final io.reactivex.ObservableEmitter emitter;

    public PriceListCallback(io.reactivex.ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        e.printStackTrace();
        // The exception is printed and replaced by an IOException with no message, so subscribers
        // do not see the cause.
        emitter.onError(new IOException());
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        // The body is read before the status check, so it is consumed even when the status fails.
        String returnval = response.body().string();
        if (response.isSuccessful()) {
            try {
                JSONObject jsonObj = new JSONObject(returnval);
                if (jsonObj.has("code")) {
                    PriceInfo priceInfo = new PriceInfo();
                    priceInfo.setCode(jsonObj.getInt("code"));
                    if (jsonObj.has("message")) {
                        priceInfo.setMessage(jsonObj.getString("message"));
                    }
                    // Prices are read only when code is 0. For any other code, the subscriber
                    // still gets a PriceInfo with code and message but no prices.
                    if (jsonObj.getInt("code") == 0) {
                        if (jsonObj.has("data")) {
                            JSONArray jsonArray = jsonObj.getJSONArray("data");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                // Every priceList entry in every data element is visited, and each
                                // one overwrites the earlier values, so the PriceInfo ends with
                                // the last oPrice and last price found; e.g. entries with price 10
                                // then 20 leave 20.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    if (jsonObject.has("priceList")) {
                                        // optJSONArray returns null when priceList is not an
                                        // array, and the null check skips it instead of throwing.
                                        JSONArray jsonArray1 = jsonObject.optJSONArray("priceList");
                                        if (jsonArray1 != null) {
                                            for (int j = 0; j < jsonArray1.length(); j++) {
                                                JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                                                if (jsonObject1 != null && jsonObject1.has("oPrice")) {
                                                    priceInfo.setoPrice(jsonObject1.getString("oPrice"));
                                                }
                                                if (jsonObject1 != null && jsonObject1.has("price")) {
                                                    priceInfo.setPrice(jsonObject1.getString("price"));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Emits only when "code" exists. Malformed JSON signals an error; a missing
                    // code emits no event.
                    emitter.onNext(priceInfo);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
                // A non-integer code, or a data value that is not an array, also ends up here as a
                // stream error.
                emitter.onError(e1);
            }
        } else {
            // A non-success HTTP status is logged and passed to the emitter as an error.
            CoreUtils.logErrorTag("getDsList-------fail", response.message() + "-" + response.code());
            emitter.onError(new IOException(response.message() + "-" + response.code()));
        }
    }
}
