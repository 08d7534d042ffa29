/*
 * Issues a software certificate for the device in one RxJava subscription. It collects device
 * information into JSON, then encrypts and signs it with keys from app state and preferences when
 * a ZalreRenBean is present. It posts the form to the service and parses the reply field by field.
 * OnlineCertManager.requestIssuedCert subscribes to it on the computation scheduler; only onNext
 * or onError is called, never onComplete.
 */
package app.cert;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.diagnosemodule.bean.ZalreRenBean;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StringUtils;

import app.zalreren.ZalreRenData;
import app.zalreren.SoftworeCertificateResponse;
import app.diag.DeviceInfoCollector;
import app.util2.CoreUtils;
import config.ConfigStore;
import prefs.PreferenceStore;
import crypto.CertCryptoUtils;
import app.http.ContextInitializer;
import app.http.HttpClient2;
import json.GsonHolder;
import json.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds, encrypts and signs the device info, posts it to the pscert issue endpoint and emits the
 * parsed response. It signals an error when the call throws or the body is empty.
 */
public final class ZalreRenIssueTask implements io.reactivex.ObservableOnSubscribe<SoftworeCertificateResponse> {
    /**
     * Also written to: subscribe stores the preference cepsk on it before reading its contact
     * fields.
     */
    public final ZalreRenData certData;
    public final String sn;
    public final int reqType;

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter<SoftworeCertificateResponse> emitter) throws Exception {
        String ceppk = "";
        String cepsk = "";
        if (TextUtils.isEmpty("") || TextUtils.isEmpty("")) {
            // ceppk comes from AppState and cepsk from the online_device_certificate_cepsk
            // preference, and cepsk is also copied onto certData.
            ceppk = AppState.getCeppk();
            cepsk = PreferenceStore.getInstance(GDApplication.appContext).getString("online_device_certificate_cepsk");
            certData.setCepsk(cepsk);
        }

        // A new client key is made for each request. It encrypts the content and is itself sent
        // encrypted with the certificate's key.
        String clientKey = CryptoUtils.generateKey();
        // These stay empty unless the ZalreRenBean branch below fills them, so without a bean the
        // form carries empty content, certId, sign and key.
        String signReqStr = "";
        String signKey = "";
        String softwareCertId = "";
        String softwareCspk = "";
        String cipherReq = "";

        String sn1 = sn;
        ZalreRenData zalreRenData = certData;
        String certsn = AppState.certSn;
        ArrayList<Integer> list = new ArrayList<>();
        // Selects which device fields DeviceInfoCollector puts in the map.
        list.addAll(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 35, 65, 66, 68));
        Map<String, String> api_info = DeviceInfoCollector.buildInfoMap(GDApplication.appContext, list);
        api_info.put("lt_sn", sn1);
        api_info.put("ceppk", ceppk);
        // Phone and email are added only when non-empty. areaCode is always put, but a null value
        // ends up as an absent key, because JSONObject.put removes null values.
        if (!StringUtils.isEmpty(zalreRenData.getPhone()))
            api_info.put("phone", zalreRenData.getPhone());
        if (!StringUtils.isEmpty(zalreRenData.getEmail()))
            api_info.put("email", zalreRenData.getEmail());
        api_info.put("areaCode", zalreRenData.getAreaCode());

        JSONObject jsonObject = new JSONObject();
        // A failing entry is logged and skipped; the rest of the map still goes into the JSON.
        for (Map.Entry<String, String> entry : api_info.entrySet()) {
            try {
                jsonObject.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String req_data = jsonObject.toString();
        ZalreRenBean zalreRenBean = certData.getZalreRenBean();
        if (zalreRenBean != null) {
            // If any step throws, the values assigned before it stay and the rest remain empty.
            // For example a failing sign leaves certId, cespk and cipherReq set but sign and key
            // empty.
            try {
                softwareCertId = zalreRenBean.getCertId();
                softwareCspk = zalreRenBean.getCespk();
                cipherReq = CryptoUtils.encrypt(clientKey.getBytes(StandardCharsets.UTF_8), "PLACEHOLDER_KEY_".getBytes(StandardCharsets.UTF_8), req_data);
                // The signature covers the plaintext JSON, not the encrypted content.
                signReqStr = CertCryptoUtils.sign(req_data, cepsk);
                signKey = CertCryptoUtils.encryptKey(softwareCspk, clientKey);
            } catch (Exception e) {
                Log.e("OnlineCertificateLogic", Log.getStackTraceString(e));
            }
        }

        Context context = GDApplication.appContext;
        okhttp3.OkHttpClient request = HttpClient2.getClient(context);
        ContextInitializer.init(context);
        Objects.requireNonNull(JsonParser.getInstance());
        Objects.requireNonNull(GsonHolder.getInstance());
        ConfigStore configStore = ConfigStore.getInstance(context);

        String url;
        try {
            url = configStore.getValue("online_cert_base_url");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // The base URL is resolved as in BasicCertSubscriber, but this path has no trailing
        // question mark and the call uses the shared client with its own timeouts.
        if (TextUtils.isEmpty(url)) {
            if (AppUtils.isChinaRegion(context)) {
                url = "https://cn-service.example:8000";
            } else {
                url = "https://service.example:8000";
            }
        }
        StringBuilder builder = new StringBuilder();
        builder.append(url);
        builder.append("/device/auth/pscert/issued");
        url = builder.toString();
        okhttp3.FormBody.Builder httpParamsBuilder = new okhttp3.FormBody.Builder();
        httpParamsBuilder.add("sn", sn);
        httpParamsBuilder.add("content", cipherReq);
        httpParamsBuilder.add("certId", softwareCertId);
        httpParamsBuilder.add("sign", signReqStr);
        httpParamsBuilder.add("key", signKey);
        httpParamsBuilder.add("reqType", String.valueOf(reqType));
        okhttp3.Request.Builder httpRequest = new okhttp3.Request.Builder();
        httpRequest.url(url);
        httpRequest.post(httpParamsBuilder.build());
        okhttp3.Request httpReq = httpRequest.build();
        okhttp3.Response httpResponse = null;
        SoftworeCertificateResponse softworeCertificateResponse = null;
        Exception failure = null;
        try {
            httpResponse = ((okhttp3.internal.connection.RealCall) request.newCall(httpReq)).execute();
            if (httpResponse.isSuccessful()) {
                String responsepEcStr = httpResponse.body().string();
                if (!TextUtils.isEmpty(responsepEcStr)) {
                    softworeCertificateResponse = new SoftworeCertificateResponse();
                    JSONObject jsonObject2 = new JSONObject(responsepEcStr);
                    // Fields are read one by one with defaults: a missing code becomes -1, and msg
                    // is copied into both msg and message.
                    softworeCertificateResponse.setCode(jsonObject2.optInt("code", -1));
                    softworeCertificateResponse.setMsg(jsonObject2.optString("msg", ""));
                    softworeCertificateResponse.setMessage(jsonObject2.optString("msg", ""));
                    softworeCertificateResponse.setSubCode(jsonObject2.optString("subCode", ""));
                    softworeCertificateResponse.setSubMsg(jsonObject2.optString("subMsg", ""));
                    // optString returns any data value as text, an object as its JSON string; the
                    // optJSONObject path runs only if that throws.
                    try {
                        softworeCertificateResponse.setData(jsonObject2.optString("data", ""));
                    } catch (Exception e) {
                        softworeCertificateResponse.setData(jsonObject2.optJSONObject("data").toString());
                    }
                }
            } else {
                // A non-2xx status is emitted as a response with its HTTP code and code -1, not as
                // an error.
                softworeCertificateResponse = new SoftworeCertificateResponse();
                softworeCertificateResponse.setHttpCode(httpResponse.code());
                softworeCertificateResponse.setCode(-1);
            }
        } catch (Exception e1) {
            // Network and parse errors are logged and then signalled as an error.
            e1.printStackTrace();
            CoreUtils.logErrorTag("msp", Log.getStackTraceString(e1));
            failure = e1;
        } finally {
            // The response is closed on every path, whether the body was read or an exception was
            // thrown.
            if (httpResponse != null) {
                httpResponse.close();
            }
        }
        if (softworeCertificateResponse != null) {
            emitter.onNext(softworeCertificateResponse);
        } else {
            // A successful status with an empty body leaves the result null and ends here as an
            // IllegalStateException.
            emitter.onError(failure != null ? failure : new IllegalStateException("Empty response body"));
        }
    }

    public ZalreRenIssueTask(ZalreRenData certData, String sn, int reqType) {
        this.certData = certData;
        this.sn = sn;
        this.reqType = reqType;
    }
}
