/*
 * Queries renewal-card records from a server for a device serial number. Both request builders
 * follow the same scheme: parameters in insertion order are joined by SignUtil, the MD5 of that
 * string plus a sign word is added as "sign", and only then are the unsigned parameters appended.
 * getLatestRenewalRecord fetches its URL through fetchBody and parses the JSON reply.
 * buildRequestUrl only returns the URL string, which CardListFetcher then requests itself.
 */
package renewal;

import common.Md5Util;

import android.content.Context;

import com.renvenix.x431pro.utils.StringUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import app.device2.LoginHelper;

import app.http.RequestException;

import prefs.PreferenceStore;

import common.SignUtil;

import okhttp3.Response;
import okhttp3.HttpUrl;
import okhttp3.Request;

import app.card.RenewalRecordResponse;

import app.util2.CoreUtils;

import json.JsonParser;

import app.net.BaseApi;

/**
 * 软件续费记录Action
 */
public final class RenewalRecordAction extends BaseApi {

    public RenewalRecordAction(Context context) {
        super(context);
    }

    /**
     * 获取软件续费记录
     */
    public final RenewalRecordResponse getLatestRenewalRecord(String sn, int packageId, int consumeType) {
        // Starts empty so that both a thrown RequestException and an empty lookup fall back to the
        // built-in URL below.
        String url = "";
        try {
            url = getUrl("query_latest_renewal_card_record_url");
        } catch (RequestException e) {
            CoreUtils.logErrorTag("SoftRenewalAction", "getLatestRenewalCardConsumptionRecord getUrl HttpException:", e.getMessage());
        }
        if (StringUtils.isEmpty(url)) {
            url = "http://renewal.example/rest/cardconsumer/qryLatestList";
        }
        // The "user_id" preference is sent as cc. Without it, or without a serial number, no
        // request is made and null is returned.
        String cc = PreferenceStore.getInstance(context).getString("user_id");
        if (!StringUtils.isEmpty(sn) && !StringUtils.isEmpty(cc)) {
            // A LinkedHashMap keeps insertion order, so the string joined for the signature and
            // the final query follow the order of the puts below.
            Map<String, String> params = new LinkedHashMap<>();
            params.put("serialNo", sn);
            // A packageId of 0 and a consumeType of -1 mean "no filter" and are left out of both
            // the signature and the query. For example, sn "A1", packageId 0 and consumeType 3
            // sign only serialNo and consumeType.
            if (packageId != 0) {
                params.put("renteBexId", String.valueOf(packageId));
            }
            if (consumeType != -1) {
                params.put("consumeType", String.valueOf(consumeType));
            }
            String sign = Md5Util.md5(SignUtil.joinParams(params) + LoginHelper.getSignWord2());
            params.put("sign", sign);
            // cc is added after the sign is computed, so it is sent but not covered by the
            // signature.
            params.put("cc", cc);
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            // fetchBody returns "" on any failure, which skips the parse and returns null. A parse
            // error also leaves the result null.
            String jsonStr = fetchBody(urlBuilder);
            RenewalRecordResponse renewalCardRecord = null;
            if (!StringUtils.isEmpty(jsonStr) && !StringUtils.isEmpty(jsonStr)) {
                try {
                    renewalCardRecord = JsonParser.getInstance().parse(jsonStr, RenewalRecordResponse.class);
                } catch (RequestException e2) {
                    CoreUtils.logErrorTag("SoftRenewalAction", "getLatestRenewalCardConsumptionRecord HttpException:", e2.getMessage());
                }
            }
            CoreUtils.logDebug("SoftRenewalAction", "getLatestRenewalCardConsumptionRecord renewalCardRecord:", renewalCardRecord != null && renewalCardRecord.getData() != null ? renewalCardRecord.toString() : "");
            return renewalCardRecord;
        }
        CoreUtils.logErrorTag("SoftRenewalAction", "getLatestRenewalCardConsumptionRecord sn or cc is null");
        return null;
    }


    /**
     * url (plus path when given) with signParams, their sign (md5 of the joined parameters and
     * signWord) and then the other query parameters, as getLatestRenewalRecord builds it.
     */
    public final String buildRequestUrl(String url, String signWord, String path, Map<String, String> query, Map<String, String> signParams) {
        // A non-null path is appended to url by plain string concatenation, so any separator must
        // already be in one of them. HttpUrl.get throws IllegalArgumentException for a malformed
        // URL.
        HttpUrl.Builder urlBuilder = HttpUrl.get(path == null ? url : url + path).newBuilder();
        Map<String, String> params = new LinkedHashMap<>();
        if (signParams != null) {
            params.putAll(signParams);
        }
        // Only signParams are signed, and a null signWord counts as empty.
        String sign = Md5Util.md5(SignUtil.joinParams(params) + (signWord == null ? "" : signWord));
        params.put("sign", sign);
        if (query != null) {
            for (Map.Entry<String, String> entry : query.entrySet()) {
                // Query entries cannot replace a signed key or "sign"; an entry with such a key is
                // dropped.
                if (!params.containsKey(entry.getKey())) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return urlBuilder.build().toString();
    }

    /**
     * Sends a GET with the stored access token as a Bearer Authorization header. It returns the
     * body for a 2xx status. Non-success responses and exceptions are logged and give "", so
     * callers only need to check for an empty string.
     */
    public final String fetchBody(HttpUrl.Builder urlBuilder) {
        Request.Builder builder = new Request.Builder();
        builder.addHeader("Authorization", "Bearer " + LoginHelper.getAccessToken2());
        builder.url(urlBuilder.build());
        builder.get();
        Request request = builder.build();
        try {
            Response response = ((okhttp3.internal.connection.RealCall) httpClient.newCall(request)).execute();
            if (response.isSuccessful()) {
                return response.body().string();
            } else {
                CoreUtils.logDebug("SoftRenewalAction", "getResponse response fail", response.toString());
            }
        } catch (Exception e) {
            CoreUtils.logErrorTag("SoftRenewalAction", "getResponse exception=", e.getMessage());
            e.printStackTrace();
        }
        return "";
    }
}
