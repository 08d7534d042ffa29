package app.velrevo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.http.RequestException;
import app.order.OrderSoftState;
import app.http.RequestParams;
import app.model.software.PdtCategoryResult;
import app.model.software.QrCodeResponse;
import app.model.software.UserOrderResponse;
import com.renvenix.x431pro.module.diagnose.model.LearnSpecialDataInfo;
import com.renvenix.x431pro.module.diagnose.model.LearnSpecialDataInfoResponse;
import com.renvenix.x431pro.module.diagnose.model.WantFeedbackRecordListResult;
import com.renvenix.x431pro.module.mine.model.UserInfoResultResponse;
import app.net.ApiResponse;
import app.net.BaseApi;
import app.net.CarHistoryItem;
import app.net.ProgressHelper;
import io.reactivex.Observable;
import net.renvotor.ResultCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import prefs.PreferenceStore;

/**
 * The diagnostic-software and order services of the vendor's cloud: each request goes to the URL
 * that the server configuration holds for its key, with signed parameters, and answers JSON.
 */
public class ApiClient extends BaseApi {

    /** The file downloads of the software service (the vehicles' logos). */
    public final com.lidroid.xutils.HttpUtils downloader = new com.lidroid.xutils.HttpUtils();

    public ApiClient(Context context) {
        super(context);
    }

    /** The configured URL of key; a key without a URL fails the request. */
    private String requireUrl(String key) throws RequestException {
        String url = getServiceUrl(key);
        if (TextUtils.isEmpty(url)) {
            throw new RequestException("no service url for " + key);
        }
        return url;
    }

    /**
     * url + "?" + params and their sign: SignUtil's sign of the listed values, in order, with signWord. The third
     * argument (null from its one caller, LogoDownloadTask) is not read.
     */
    public final String buildUrl(String url, String signWord, String unused, java.util.Map<String, String> params, List<String> signValues) {
        RequestParams request = new RequestParams(params);
        StringBuilder signed = new StringBuilder();
        for (String value : signValues) {
            signed.append(value);
        }
        request.put("sign", common.SignUtil.sign(signed.toString(), signWord));
        return url + (url.contains("?") ? "&" : "?") + request.toQueryString();
    }

    /** GETs the signed url of key and answers the reply's body. */
    private String getSigned(String key, RequestParams params) throws RequestException {
        return httpClient.get(signUrl(requireUrl(key), params), null);
    }

    private static RequestParams params(String... pairs) {
        RequestParams params = new RequestParams();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        return params;
    }

    public final Observable<PdtCategoryResult> getPdtCategory(final String serialNo, final String userId) {
        return Observable.fromCallable(() -> parseJson(getSigned("getPdtCategory",
                params("serialNo", serialNo, "cc", userId)), PdtCategoryResult.class));
    }

    private Observable<QrCodeResponse> payQrCode(final String key, final String orderSn, final String userId) {
        return Observable.fromCallable(() -> parseJson(getSigned(key,
                params("orderSn", orderSn, "cc", userId)), QrCodeResponse.class));
    }

    public final Observable<QrCodeResponse> getWechatPayQrCode(String orderSn, String userId) {
        return payQrCode("getWechatPayQrCode", orderSn, userId);
    }

    public final Observable<QrCodeResponse> requestWechatQrCode(String orderSn, String userId) {
        return getWechatPayQrCode(orderSn, userId);
    }

    public final Observable<QrCodeResponse> getAlipayQrCode(String orderSn, String userId) {
        return payQrCode("getAlipayQrCode", orderSn, userId);
    }

    public final Observable<QrCodeResponse> requestAlipayOrder(String orderSn, String userId) {
        return getAlipayQrCode(orderSn, userId);
    }

    /** Places the order of the software package packageId for serialNo (isFirst 1: its first purchase). */
    public final Observable<app.order.AreaResponse> createPackageOrder(final String serialNo, final String packageId, final int isFirst) {
        return Observable.fromCallable(() -> parseJson(getSigned("createPackageOrder",
                params("serialNo", serialNo, "packageId", packageId, "isFirst", String.valueOf(isFirst))), app.order.AreaResponse.class));
    }

    /** The software packages serialNo can buy, with their prices. */
    public final app.order.RenteBexPackageList getRenteBexPackages(String serialNo) throws RequestException {
        return parseJson(getSigned("getRenteBexPackages", params("serialNo", serialNo)), app.order.RenteBexPackageList.class);
    }

    /**
     * The order of the software package packageId for the car serial, bought for area (0 china to 3 euro); null
     * when it cannot be placed.
     */
    public final app.order.AreaResponse queryOrder(String packageId, int area) {
        try {
            return parseJson(getSigned("createPackageOrder", params("serialNo", PreferenceStore.getInstance(context)
                    .getString("carSerialNo"), "packageId", packageId, "isFirst", "0", "area", String.valueOf(area))),
                    app.order.AreaResponse.class);
        } catch (RequestException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The status text of all paid functions of serialNo ("0" and "-1" for none); background tells the
     * server whether the query was made without the user asking.
     */
    public final Observable<String> fetchAllFuncStatus(final String serialNo, final boolean background) {
        return Observable.fromCallable(() -> {
            JSONObject reply = new JSONObject(getSigned("getAllFuncStatus",
                    params("serialNo", serialNo, "background", background ? "1" : "0")));
            if (reply.optInt("code", -1) != 0) {
                throw new RequestException("getAllFuncStatus code " + reply.optInt("code", -1));
            }
            return reply.optString("data", "0");
        });
    }

    /** Charges the renewal card of the given number (its PIN) to the serial; the answer holds the new expiry. */
    public final Observable<app.upgrade.ProductUpgradeResponse> chargePinCard(final String serialNo, final String cardNo) {
        return Observable.fromCallable(() -> parseJson(getSigned("chargePinCard",
                params("serialNo", serialNo, "pinCardPwd", cardNo)), app.upgrade.ProductUpgradeResponse.class));
    }

    /** The softs a diagnosis service offers, from the data object of the reply to key. */
    private Observable<ProgressHelper> serviceSofts(final String key, final RequestParams params, final boolean simulate) {
        return Observable.fromCallable(() -> {
            JSONObject reply = new JSONObject(getSigned(key, params));
            if (reply.optInt("code", -1) != 0 || !reply.has("data")) {
                throw new RequestException(key + " code " + reply.optInt("code", -1));
            }
            ProgressHelper helper = parseJson(reply.getJSONObject("data").toString(), ProgressHelper.class);
            helper.setSimulate(simulate);
            return helper;
        });
    }

    private String serialNo() {
        return PreferenceStore.getInstance(context).getString("serialNo");
    }

    /** The recorded (playback) softs of the real diagnosis service. */
    public final Observable<ProgressHelper> getPlaybackSofts() {
        return serviceSofts("getPlaybackSofts", params("serialNo", serialNo()), false);
    }

    public final Observable<ProgressHelper> getRealService() {
        return getPlaybackSofts();
    }

    public final Observable<ProgressHelper> fetchData() {
        return getPlaybackSofts();
    }

    public final Observable<ProgressHelper> getPlaybackSoftsByType(int type) {
        return serviceSofts("getPlaybackSofts", params("serialNo", serialNo(), "type", String.valueOf(type)), false);
    }

    public final Observable<ProgressHelper> requestSoftList(int type) {
        return getPlaybackSoftsByType(type);
    }

    public final Observable<ProgressHelper> queryCarList(int type) {
        return getPlaybackSoftsByType(type);
    }

    /** The softs of the simulated (learning) diagnosis service. */
    public final Observable<ProgressHelper> getLearnSofts() {
        return serviceSofts("getLearnSofts", params("serialNo", serialNo()), true);
    }

    public final Observable<ProgressHelper> getSimulateService() {
        return getLearnSofts();
    }

    public final Observable<ProgressHelper> fetchSimulatedData() {
        return getLearnSofts();
    }

    /**
     * The payment state of order orderSn read as type (UserOrderResponse or OrderResult; status 1
     * paid), null when it cannot be read.
     */
    public final <T> T queryOrderStatus(String orderSn, Class<T> type) {
        try {
            return parseJson(getSigned("queryOrderStatus", params("orderSn", orderSn)), type);
        } catch (RequestException e) {
            e.printStackTrace();
            return null;
        }
    }

    public final UserOrderResponse queryOrderStatus(String orderSn) {
        return queryOrderStatus(orderSn, UserOrderResponse.class);
    }

    /** The account (user name and cc) that serialNo is registered to. */
    public final UserInfoResultResponse getUserInfoBySn(String serialNo) throws RequestException {
        return parseJson(getSigned("getUserInfoBySn", params("serialNo", serialNo)), UserInfoResultResponse.class);
    }

    /** Whether the device holds (or may buy) the software softId, e.g. "OBFCM". */
    public final OrderSoftState getOrderSoft(String serialNo, String softId) throws RequestException {
        return parseJson(getSigned("getOrderSoft", params("serialNo", serialNo, "softId", softId)), OrderSoftState.class);
    }

    /** The country code the server places the device's network in, "" when it is not known. */
    public final String getLocaleTag() {
        try {
            JSONObject data = new JSONObject(getSigned("getNetCountry", params())).optJSONObject("data");
            return data == null ? "" : data.optString("country", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private String userId() {
        return PreferenceStore.getInstance(context).getString("user_id");
    }

    /** The recorded learning functions of the soft softId (what playback shows), in language; an error's message is the reply's code. */
    public final Observable<List<LearnSpecialDataInfo>> getLearnSpecialData(final String softId, final String language, final int dataType) {
        return Observable.fromCallable(() -> {
            LearnSpecialDataInfoResponse reply = parseJson(getSigned("getLearnSpecialData", params("software_id", softId,
                    "software_language", language, "data_type", String.valueOf(dataType))), LearnSpecialDataInfoResponse.class);
            if (reply.getCode() != 0) {
                throw new RequestException(String.valueOf(reply.getCode()));
            }
            return reply.getData() == null ? new ArrayList<LearnSpecialDataInfo>() : reply.getData();
        });
    }

    /** How many answers to the user's learning feedback are not read yet. */
    public final int getUnreadFeedbackCount() throws RequestException {
        try {
            return new JSONObject(getSigned("getLearnFeedbackUnread", params("cc", userId()))).optInt("data", 0);
        } catch (org.json.JSONException e) {
            throw new RequestException(e);
        }
    }

    /** Sends the user's learning feedback on a vehicle (brand and model) of a subject type. */
    public final Observable<ApiResponse> sendLearnFeedback(final String brand, final String model, final String type, final String content) {
        return Observable.fromCallable(() -> parseJson(postForString(requireUrl("sendLearnFeedback"), params("cc", userId(),
                "user_name", PreferenceStore.getInstance(context).getString("login_username"), "car_brand", brand,
                "car_model", model, "type", type, "content", content)), ApiResponse.class));
    }

    /** A page (from 1) of the user's learning feedback records, newest first; reading them marks their answers read. */
    public final Observable<WantFeedbackRecordListResult> getLearnFeedbackRecords(final int pageNo, final int pageSize) {
        return Observable.fromCallable(() -> parseJson(getSigned("getLearnFeedbackList", params("cc", userId(),
                "page", String.valueOf(pageNo), "pagesize", String.valueOf(pageSize))), WantFeedbackRecordListResult.class));
    }

    /** The URL of the learning-mode data, "" when none is configured. */
    public final String getUrl() {
        try {
            return getServiceUrl("getLearnData");
        } catch (RequestException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** A page of the diagnosis videos recorded for a soft. */
    public final Observable<List<CarHistoryItem>> queryVideos(String softwareId, String page, String pageSize, String logType, String isRecommend) {
        String url;
        try {
            url = requireUrl("getDiagVideoList");
        } catch (RequestException e) {
            return Observable.error(e);
        }
        return Observable.create(new DiagnoseVideoListCall(this, url, isRecommend, logType, page, pageSize, softwareId));
    }

    /**
     * Downloads the licence of one soft version into savePath (fileName, or LICENSE.DAT), then
     * reports on the main thread: 5 with the file's path, or 3 on failure.
     */
    public final void downloadLicense(final int id, String serialNo, String softPackageId, String versionNo,
                                      String fileName, String savePath, final ResultCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final File file = new File(savePath, fileName == null ? "LICENSE.DAT" : fileName);
        Request request;
        try {
            request = new Request.Builder().url(signUrl(requireUrl("downloadLicense"),
                    params("serialNo", serialNo, "softPackageId", softPackageId, "versionNo", versionNo))).build();
        } catch (RequestException | IllegalArgumentException e) {
            main.post(() -> callback.onResult(3, id, -1, e.getMessage(), ""));
            return;
        }
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onResult(3, id, -1, e.getMessage(), ""));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response reply = response) {
                    if (!reply.isSuccessful() || reply.body() == null) {
                        throw new IOException("HTTP " + reply.code());
                    }
                    file.getParentFile().mkdirs();
                    try (InputStream in = reply.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    main.post(() -> callback.onResult(5, id, 0, "", file.getPath()));
                } catch (IOException e) {
                    file.delete();
                    main.post(() -> callback.onResult(3, id, -1, e.getMessage(), ""));
                }
            }
        });
    }
}
