/*
 * Holds one shared instance that looks up model ids and an auto code for a VIN, then fetches price
 * results for queued "vin,memo" entries. Both requests go through RequestManager, which calls
 * doInBackground and then onSuccess or onFailure on this object. Maps and queues are read and
 * written while synchronized on the instance. A successful model lookup starts one price request
 * per pending entry, and each price result is cached under "vin,memo" and announced with a
 * "CaldevikDataRefresh" broadcast. The listener is notified once on the main thread and then
 * cleared.
 */
package app.caldevik;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import app.device2.LoginHelper;

import request.AsyncCallback;
import request.RequestManager;

import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;

import entity.BeimaiPriceResult;
import entity.BeimaiResponse;

import common.SignUtil;

import app.http.RequestException;
import app.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import prefs.PreferenceStore;

import service.BeimaiRepository;

public final class CaldevikManager implements AsyncCallback {

    private static final int REQUEST_CALDEVIK = 1000;
    private static final int REQUEST_CALDEVIK_PRICE = 1001;
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance; the
     * Context from the first call is kept and later arguments are ignored.
     */
    public static volatile CaldevikManager instance;

    public final Context context;
    public BeimaiRepository repository;
    /**
     * Bound to the main looper so listener callbacks run on the UI thread even though onSuccess
     * and onFailure may run elsewhere.
     */
    public Handler handler;

    /**
     * A VIN whose lookup returned a non-zero code is stored with a null value; containsKey is then
     * true, so requestModels never repeats that VIN.
     */
    public HashMap<String, List<String>> bmIdsByVin = new HashMap<>();
    public HashMap<String, String> autoCodeByVin = new HashMap<>();
    /**
     * Keyed by "vin,memo", the same format as the queue entries, so the price handlers can remove
     * the matching in-flight entry with the same key.
     */
    public HashMap<String, BeimaiPriceResult> resultCache = new HashMap<>();

    /**
     * Each entry must read "vin,memo": the price request splits on the comma and reads index 1 as
     * the memo. Entries move from here to inFlightVins as requests start.
     */
    public ArrayList<String> pendingVins = new ArrayList<>();
    public ArrayList<String> inFlightVins = new ArrayList<>();

    public CaldevikListener listener;

    /**
     * Matched by object identity, so two equal responses for different VINs cannot overwrite each
     * other's entry before onSuccess takes it out.
     */
    private final IdentityHashMap<BeimaiResponse, String> lookupVinByResponse = new IdentityHashMap<>();

    public CaldevikManager(Context context) {
        this.context = context;
        repository = new BeimaiRepository(context);
        handler = new Handler(Looper.getMainLooper());
    }

    public static CaldevikManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CaldevikManager.class) {
                if (instance == null) {
                    instance = new CaldevikManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * The last VIN sent for lookup. It blocks a repeat while a request is pending, and also after
     * a null result, which stores nothing in bmIdsByVin.
     */
    private String requestedVin;

    /** Looks up the models of the current VIN once; a VIN already known or asked for is not sent again. */
    public synchronized void requestModels() {
        String vin = CaldevikUtil.currentVin();
        if (!bmIdsByVin.containsKey(vin) && !Objects.equals(vin, requestedVin)) {
            requestedVin = vin;
            RequestManager.getInstance(context).request(REQUEST_CALDEVIK, true, this);
        }
    }

    /**
     * 获取已缓存的报价结果
     */
    public String getPriceResultJson(String memo) {
        // Pattern.matches throws on a null VIN, and the catch turns that into isVin false.
        HashMap<String, BeimaiPriceResult> cache = this.resultCache;
        String vin = CaldevikUtil.currentVin();
        boolean isVin;
        try {
            isVin = Pattern.matches("^[0-9a-zA-Z]{17}$", vin);
        } catch (Exception e) {
            e.printStackTrace();
            isVin = false;
        }
        // For example, a 17-character alphanumeric VIN with memo "P0301" looks up key "VIN,P0301".
        // With an invalid VIN or an empty memo the lookup uses null, which no stored key matches,
        // so null is returned; a cached result whose ret was never set also gives null.
        BeimaiPriceResult result = cache.get(isVin && !TextUtils.isEmpty(memo) ? vin + "," + memo : null);
        return result != null ? result.ret : null;
    }

    @Override
    public Object doInBackground(int requestId) throws RequestException {
        Object obj = null;

        BeimaiResponse response = null;
        switch (requestId) {
            case REQUEST_CALDEVIK:

                String vin = CaldevikUtil.currentVin();
                boolean isVin = false;
                try {
                    // Only 17 alphanumeric characters qualify; otherwise no request is sent and
                    // obj stays null.
                    if (Pattern.matches("^[0-9a-zA-Z]{17}$", vin)) {
                        isVin = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isVin) {
                    try {
                        String url = NetworkUtils.UrlBuilder.getUrl("getCaldevikByVin",
                                "https://mycar.vendor.example/rest/ct/caldevik/getCaldevikByVin.json");
                        RequestParams params = new RequestParams(null);
                        String userId = PreferenceStore.getInstance(repository.context).getString("user_id");
                        String signKey = LoginHelper.getSignWord2();
                        // Without a stored user id (empty or the text "null") nothing is posted
                        // and the lookup yields null.
                        if (!TextUtils.isEmpty(userId) && !"null".equals(userId)) {
                            params.put("cc", userId);
                            params.put("type", "2");
                            params.put("vin", vin);
                            // The signature covers the type value "2" followed by the VIN, keyed
                            // with LoginHelper's sign word.
                            params.put("sign", SignUtil.sign("2" + vin, signKey));
                            params.toString();
                            String json = repository.httpClient.post(url, params);
                            if (!TextUtils.isEmpty(json)) {
                                response = repository.parseJson(json, BeimaiResponse.class);
                            }
                            // 指定VIN使用固定的车型ID和车型代码
                            if ("LSVCH6A40CN169515".equals(vin)) {
                                ArrayList<String> fixedIds = new ArrayList<>();
                                fixedIds.add("5819");
                                response.getCaldevikResult().setBmIds(fixedIds);
                                response.getCaldevikResult().setAutoCode("SHVW");
                            }
                            Objects.toString(response);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        e.getMessage();
                    }
                }

                if (response != null) {
                    synchronized (CaldevikManager.this) {
                        // Records which VIN this response answers, since the session's current VIN
                        // may change before onSuccess runs.
                        lookupVinByResponse.put(response, vin);
                    }
                }
                obj = response;
                break;

            case REQUEST_CALDEVIK_PRICE:
                String faultCodes = "";
                synchronized (CaldevikManager.this) {
                    // Each price request takes the head entry under the lock, so N requests
                    // started together drain N entries; with an empty queue obj stays null.
                    if (pendingVins.isEmpty()) {
                        break;
                    }
                    faultCodes = pendingVins.get(0);
                    inFlightVins.add(pendingVins.get(0));
                    pendingVins.remove(0);
                }

                // For "VIN,P0301", codeArr[0] is the VIN and codeArr[1] is "P0301".
                String[] codeArr = faultCodes.split(",");
                String tester_sn = AppUtils.getSerialNo(context);
                String userName = PreferenceStore.getInstance(context).getString("login_username");
                BeimaiRepository priceRepository = this.repository;
                List<String> bmids;
                String autoCode;
                synchronized (CaldevikManager.this) {
                    bmids = bmIdsByVin.get(codeArr[0]);
                    autoCode = autoCodeByVin.get(codeArr[0]);
                }
                Objects.toString(bmids);
                // Thrown when the VIN has no ids, either because its lookup never finished or
                // because it failed and stored null.
                if (bmids == null) {
                    throw new RequestException("bmids is null");
                }
                String url = NetworkUtils.UrlBuilder.getUrl("caldevikGetPrice",
                        "https://api.caldevik.net/api/vendor/getprice2");
                RequestParams params = new RequestParams(null);
                try {
                    JSONObject content = new JSONObject();
                    JSONObject userInfo = new JSONObject();
                    JSONObject carInfo = new JSONObject();
                    JSONArray bmidArray = new JSONArray();
                    for (String bmid : bmids) {
                        bmidArray.put(bmid);
                    }
                    content.put("carinfo", carInfo);
                    // The content object becomes {"carinfo":{"bmids":[...]},"vin":...}. The user
                    // object carries code, memo, uname and sn.
                    carInfo.put("bmids", bmidArray);
                    content.put("vin", codeArr[0]);        // vin
                    userInfo.put("code", autoCode);          // auto_code
                    userInfo.put("memo", codeArr[1]);        // fault_code
                    userInfo.put("uname", userName);         // user_name
                    userInfo.put("sn", tester_sn);           // device_sn
                    content.toString();
                    userInfo.toString();
                    // Flag 0 is Base64.DEFAULT, which wraps long output with newlines. The
                    // replaceAll below strips that whitespace before URL-encoding, which
                    // percent-escapes '+', '/' and '='.
                    String contentBase64 = Base64.encodeToString(content.toString().getBytes(), 0);
                    String userInfoBase64 = Base64.encodeToString(userInfo.toString().getBytes(), 0);
                    String contentTrimmed = contentBase64.replaceAll("[\\s*\t\n\r]", "");
                    String userInfoTrimmed = userInfoBase64.replaceAll("[\\s*\t\n\r]", "");
                    params.put("c", URLEncoder.encode(contentTrimmed, "utf-8"));
                    params.put("p", URLEncoder.encode(userInfoTrimmed, "utf-8"));
                } catch (JSONException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                params.toString();
                String jsonstr = priceRepository.httpClient.post(url, params);
                // The body can come back as a quoted JSON string. The leading quote is cut here, a
                // trailing quote goes through trimSuffix, and then every backslash is removed so
                // escaped quotes like \" become plain quotes before parsing.
                if (jsonstr.startsWith("\"")) {
                    jsonstr = jsonstr.substring(1);
                }
                jsonstr = (jsonstr.endsWith("\"") ? android.os.InstallerSourceResolver.trimSuffix(jsonstr, 1, 0) : jsonstr).replaceAll("\\\\", "");
                BeimaiPriceResult result = new BeimaiPriceResult();
                try {
                    JSONObject object = new JSONObject(jsonstr);
                    // Fields are filled only when ret is "1". Otherwise saveMoney, info and ret
                    // keep their defaults, though the result is still returned and cached.
                    if ("1".equals((String) object.get("ret"))) {
                        JSONObject resultObject = object.getJSONObject("result");
                        result.saveMoney = resultObject.getDouble("money");
                        result.info = resultObject.getString("info");
                        result.ret = resultObject.getString("ret");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The identifying fields are set even when parsing failed, so onSuccess can always
                // build the "vin,memo" key.
                result.yearid = bmids;
                result.vin = codeArr[0];
                result.code = autoCode;
                result.memo = codeArr[1];

                obj = result;
                break;

            default:
                break;
        }

        return obj;
    }

    @Override
    public void onSuccess(int requestId, Object obj) {
        BeimaiResponse response;
        switch (requestId) {
            case REQUEST_CALDEVIK:
                synchronized (CaldevikManager.this) {
                    if (obj instanceof BeimaiResponse) {
                        response = (BeimaiResponse) obj;
                        BeimaiResponse.CaldevikResult caldevikResult = response.getCaldevikResult();

                        final List<String> bmIds = caldevikResult.getBmIds();
                        final String autoCode = caldevikResult.getAutoCode();
                        // Stores the ids under the VIN this lookup was sent for.
                        String vin = lookupVinByResponse.remove(response);
                        if (0 == caldevikResult.getCode()) {
                            bmIdsByVin.put(vin, bmIds);
                            autoCodeByVin.put(vin, autoCode);
                            Objects.toString(bmIds);

                            if (null != listener) {
                                // The runnable reads the listener when it runs and then clears it,
                                // so a listener registered before the lookup hears back once.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onSuccess();
                                        }
                                        listener = null;
                                    }
                                });
                            }

                            // 车型年款获取完成后，为每个待处理的报价请求发起查询
                            int size = pendingVins.size();
                            for (int n = 0; n < size; n++) {
                                RequestManager.getInstance(context).request(REQUEST_CALDEVIK_PRICE, false, this);
                            }
                        } else {
                            // Storing null marks the VIN as looked up and failed; later price
                            // requests for it throw, and requestModels no longer re-sends it.
                            bmIdsByVin.put(vin, null);
                            if (null != listener) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        CaldevikListener current = listener;
                                        response.getMessage();
                                        if (current != null) {
                                            current.onFailure3();
                                        }
                                        listener = null;
                                    }
                                });
                            }

                            // 车型/年款获取失败时,清空待查询的报价
                            pendingVins.clear();
                        }
                    }
                }
                break;

            case REQUEST_CALDEVIK_PRICE:
                if (obj instanceof BeimaiPriceResult) {
                    BeimaiPriceResult result = (BeimaiPriceResult) obj;
                    // Rebuilds "vin,memo" from the result so it matches the string taken from
                    // pendingVins into inFlightVins.
                    String key = result.vin + "," + result.memo;
                    synchronized (CaldevikManager.this) {
                        resultCache.put(key, result);
                        inFlightVins.remove(key);
                        // 发送广播
                        context.sendBroadcast(new Intent("CaldevikDataRefresh"));
                    }

                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onFailure(int requestId, int returnCode, Object obj) {
        switch (requestId) {
            case REQUEST_CALDEVIK:
                synchronized (CaldevikManager.this) {
                    // A failed transport drops every queued price request, since none of them
                    // could find model ids. Nothing goes into bmIdsByVin, so requestedVin alone
                    // blocks an immediate retry of the same VIN.
                    pendingVins.clear();
                    if (null != listener) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onFailure3();
                                }
                                listener = null;
                            }
                        });
                    }
                }
                break;

            case REQUEST_CALDEVIK_PRICE:
                Objects.toString(obj);
                // The in-flight entry is removed only when the failure carries a
                // BeimaiPriceResult; any other payload leaves it in the list.
                if (obj instanceof BeimaiPriceResult) {
                    BeimaiPriceResult result = (BeimaiPriceResult) obj;
                    String key = result.vin + "," + result.memo;
                    synchronized (CaldevikManager.this) {
                        inFlightVins.remove(key);
                    }

                }
                break;

            default:
                break;
        }
    }

    /**
     * Both methods are posted to the main thread: onSuccess after a lookup with code 0 stores ids,
     * and onFailure3 after a non-zero code or a transport failure.
     */
    public interface CaldevikListener {

        void onSuccess();

        void onFailure3();
    }
}
