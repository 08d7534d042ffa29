/*
 * Fetches a card list when an observer subscribes. It builds a signed URL through
 * RenewalRecordAction.buildRequestUrl, runs the request synchronously on that action's HTTP
 * client, parses the JSON reply and emits one CardListResult that holds only cards of the
 * requested type. The emitter gets onError for a non-success HTTP status, for a body without
 * "code", or for any exception thrown while requesting or parsing. Because execute blocks the
 * calling thread, the subscription has to run off Android's main thread.
 */
package renewal;

import app.card.CardInfo;
import app.card.CardListResult;

import com.renvenix.x431pro.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.Response;
import okhttp3.Request;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class CardListFetcher implements ObservableOnSubscribe<CardListResult> {
    /**
     * The fields keep the constructor arguments as given and are read again on each subscription,
     * so every new subscriber repeats the whole request.
     */
    public final RenewalRecordAction action;
    public final String endpoint;
    public final String params;
    public final Map headers;
    public final Map extraParams;
    public final int cardType;

    @Override
    public final void subscribe(ObservableEmitter<CardListResult> observableEmitter) {
        try {
            // The arguments are positional: endpoint is the base URL, params fills the sign-word
            // slot, no path is added, headers become the unsigned query parameters and extraParams
            // the signed ones.
            String url = this.action.buildRequestUrl(this.endpoint, this.params, null, this.headers, this.extraParams);
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            Request request = requestBuilder.build();
            Response response = ((okhttp3.internal.connection.RealCall) this.action.httpClient.newCall(request)).execute();
            // A failed response is closed before the error is sent. On success, body().string()
            // reads the whole body.
            if (response.isSuccessful()) {
                String str = response.body().string();
                JSONObject jSONObject = new JSONObject(str);
                // A body without "code" counts as a failure, but any code is emitted. Only code 0
                // fills the card list, so for a nonzero code the subscriber receives the code and
                // message with no list set here.
                if (jSONObject.has("code")) {
                    CardListResult cardListResult = new CardListResult();
                    cardListResult.setCode(jSONObject.getInt("code"));
                    if (jSONObject.has("message")) {
                        cardListResult.setMessage(jSONObject.getString("message"));
                    }
                    if (jSONObject.getInt("code") == 0) {
                        ArrayList<CardInfo> arrayList = new ArrayList<>();
                        if (jSONObject.has("data")) {
                            JSONObject jSONObject2 = jSONObject.getJSONObject("data");
                            if (jSONObject2.has("freeEndTime")) {
                                cardListResult.setFreeEndTime(jSONObject2.getLong("freeEndTime"));
                            }
                            if (jSONObject2.has("cardList")) {
                                JSONArray jSONArray = jSONObject2.getJSONArray("cardList");
                                for (int i = 0; i < jSONArray.length(); i++) {
                                    JSONObject jSONObject3 = jSONArray.getJSONObject(i);
                                    CardInfo cardInfo = new CardInfo();
                                    // Each field is set only when the key is present and its value
                                    // is not empty. "type" is first read as a string for the empty
                                    // check and then as an int, so a non-numeric type throws and
                                    // the catch below fails the whole fetch.
                                    if (jSONObject3.has("type") && !StringUtils.isEmpty(jSONObject3.getString("type"))) {
                                        cardInfo.setType(jSONObject3.getInt("type"));
                                    }
                                    if (jSONObject3.has("cardNo") && !StringUtils.isEmpty(jSONObject3.getString("cardNo"))) {
                                        cardInfo.setCardNo(jSONObject3.getString("cardNo"));
                                    }
                                    if (jSONObject3.has("regTime") && !StringUtils.isEmpty(jSONObject3.getString("regTime"))) {
                                        cardInfo.setRegTime(jSONObject3.getLong("regTime"));
                                    }
                                    // Keeps only cards whose type equals cardType. For example,
                                    // with cardType 2, entries of type 1, 2 and 2 give a list of
                                    // two cards.
                                    if (cardInfo.getType() == this.cardType) {
                                        arrayList.add(cardInfo);
                                    }
                                }
                                // The list is set only when "cardList" exists, and it can be empty
                                // after filtering.
                                cardListResult.setCardList(arrayList);
                            }
                        }
                    }
                    observableEmitter.onNext(cardListResult);
                } else {
                    observableEmitter.onError(new IOException());
                }
            } else {
                response.close();
                observableEmitter.onError(new IOException());
            }
        } catch (Exception e) {
            e.printStackTrace();
            observableEmitter.onError(e);
        }
    }

    public CardListFetcher(RenewalRecordAction cardAction, String str, String str2, Map map, Map map2, int i) {
        this.action = cardAction;
        this.endpoint = str;
        this.params = str2;
        this.headers = map;
        this.extraParams = map2;
        this.cardType = i;
    }
}
