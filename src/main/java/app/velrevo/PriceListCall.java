/*
 * Requests the price of one software item as an RxJava source. subscribe builds a signature string
 * from the params map and posts a form with country, language, serial number and one software
 * entry to the given URL. The call is then enqueued, and PriceListCallback parses the reply
 * asynchronously and owns the emitter from then on. subscribe itself errors only when building the
 * request throws.
 */
package app.velrevo;

import app.model.software.PriceInfo;
import common.SignUtil;

import java.util.Iterator;
import java.util.Map;

// 查询软件价格
public final class PriceListCall implements io.reactivex.ObservableOnSubscribe<PriceInfo> {
    public final SoftwareManager service;
    public final Map params;
    public final String countryCode;
    public final String languageId;
    public final String serialNo;
    public final String shopCarId;
    public final String signKey;
    public final String url;

    public PriceListCall(SoftwareManager service, Map params, String countryCode
            , String languageId, String serialNo, String shopCarId, String signKey, String url) {
        this.service = service;
        this.params = params;
        this.countryCode = countryCode;
        this.languageId = languageId;
        this.serialNo = serialNo;
        this.shopCarId = shopCarId;
        this.signKey = signKey;
        this.url = url;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<PriceInfo> e) {
        try {
            // The signed text is key=value pairs joined by &, in the map's iteration order; e.g.
            // {a=1, b=2} gives a=1&b=2 when iterated in that order. The trailing & is removed only
            // for a non-empty map, so an empty map signs an empty string.
            StringBuffer paramsBuf = new StringBuffer();
            if (params.size() > 0) {
                Iterator iter = params.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    // Keys and values are cast to String, so a non-String entry throws
                    // ClassCastException and errors the stream.
                    String key = (String) entry.getKey();
                    String val = (String) entry.getValue();
                    paramsBuf.append(key).append("=").append(val).append("&");
                }
                paramsBuf.deleteCharAt(paramsBuf.length() - 1);
            }
            okhttp3.FormBody.Builder formBodyBuilder = new okhttp3.FormBody.Builder();
            formBodyBuilder.add("cc", countryCode);
            formBodyBuilder.add("lanId", languageId);
            formBodyBuilder.add("serialNo", serialNo);
            // The only software entry is fixed to type 3 and 12 free months; just its shop car id
            // comes from the caller.
            formBodyBuilder.add("softList[0].type", "3");
            formBodyBuilder.add("softList[0].shopCarId", shopCarId);
            formBodyBuilder.add("softList[0].freeMonth", "12");
            // The signature covers the params map only, not the form fields added here.
            formBodyBuilder.add("sign", SignUtil.sign(paramsBuf.toString(), signKey));
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            builder.url(url);
            builder.post(formBodyBuilder.build());
            okhttp3.Request request = builder.build();
            okhttp3.Call call = service.httpClient.newCall(request);
            ((okhttp3.internal.connection.RealCall) call).enqueue(new PriceListCallback(e));
        } catch (Exception ex) {
            ex.printStackTrace();
            e.onError(ex);
        }
    }
}
