/*
 * Posts a correction report to the correction service when subscribed, and emits one BaseResponse
 * with the outcome. It first initializes the HTTP, JSON and config helpers with the dialog's
 * context. It then builds the same fields twice: a FormBody that is sent, and a RequestParams copy
 * used for the log line and the SIGN header. The call runs synchronously with 15-second timeouts.
 * The server's result.errorCode and message are copied into the response; any other outcome,
 * including an exception thrown inside the request block, gives code -1.
 */
package app.correction;

import android.content.Context;
import android.os.StringBuilderHelper;
import android.os.LogTextHelper;
import android.os.ViewHelper;
import android.os.InstallerSourceResolver;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.module.diagnose.model.DiagnoseRunningInfo;

import java.util.concurrent.TimeUnit;

import app.http.ContextInitializer;
import app.http.HttpClient2;
import app.http.RequestParams;

import json.GsonHolder;
import json.JsonParser;

import config.ConfigStore;

import prefs.PreferenceStore;

import codec.Base64Utils;

import app.device2.LoginHelper;
import app.util.UrlHelper;
import app.util2.CoreUtils;
import app.net.BaseResponse;

import common.SignUtil;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okhttp3.internal.connection.RealCall;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.json.JSONObject;

public final class CorrectionUploadSource implements ObservableOnSubscribe<BaseResponse> {
    public final CorrectionTranslationDialog dialog;
    public final String originalText;
    public final StringBuilder compareImage;

    public CorrectionUploadSource(CorrectionTranslationDialog dialog, String originalText, StringBuilder compareImage) {
        this.dialog = dialog;
        this.originalText = originalText;
        this.compareImage = compareImage;
    }

    @Override
    public final void subscribe(ObservableEmitter<BaseResponse> emitter) throws Exception {
        // These helpers are set up before anything reads preferences or JSON; the getInstance
        // results are discarded.
        Context context = dialog.context;
        ContextInitializer.init(context);
        HttpClient2.init(context);
        JsonParser.getInstance();
        GsonHolder.getInstance();
        ConfigStore.init(context);

        String originalText = this.originalText;
        String compareImage = this.compareImage.toString();
        DiagnoseRunningInfo runningInfo = dialog.runningInfo;
        // The value stored under "user_id" is sent as the user_id field; the ACCESS-TOKEN header
        // is fetched separately from LoginHelper.
        String accessToken = PreferenceStore.getInstance(context).getString("user_id");

        // Any field added to this form must also be added to the RequestParams below, because the
        // signature is computed from that copy and not from the form body.
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("user_id", accessToken);
        formBuilder.add("lang", DiagnoseConstants.DIAGNOSE_LANGUAGE.toLowerCase());
        // At the call site this text is the Gson JSON of the photo path list, and it is sent
        // Base64-encoded.
        formBuilder.add("original_text", Base64Utils.encode(originalText));
        formBuilder.add("serial_number", runningInfo.getSerialNum());
        formBuilder.add("software_id", runningInfo.getSoftPackageid());
        formBuilder.add("software_version", runningInfo.getSoftVersion());
        // With no confirmed photos, compare_img is left out rather than sent as an empty value.
        if (!TextUtils.isEmpty(compareImage)) {
            formBuilder.add("compare_img", compareImage);
        }

        RequestParams params = LogTextHelper.createRequestParams(null, "user_id", accessToken);
        params.put("lang", DiagnoseConstants.DIAGNOSE_LANGUAGE.toLowerCase());
        params.put("original_text", Base64Utils.encode(originalText));
        params.put("serial_number", runningInfo.getSerialNum());
        params.put("software_id", runningInfo.getSoftPackageid());
        params.put("software_version", runningInfo.getSoftVersion());
        if (!TextUtils.isEmpty(compareImage)) {
            params.put("compare_img", compareImage);
        }

        CoreUtils.log("CorrectionUpload", ViewHelper.appendPayload(params, StringBuilderHelper.newBuilder("addCorrection-params=")));

        // Every path below sets a code on this object before it is emitted.
        BaseResponse response = new BaseResponse();

        try {
            FormBody body = formBuilder.build();
            // The nonce is sent as a header but is not part of the signed map.
            String nonce = String.valueOf(System.currentTimeMillis());
            String sign = SignUtil.sign(LoginHelper.getSignWord2(), params.paramMap);

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(UrlHelper.process("https://correction.service.example/v1/correction/add"));
            requestBuilder.post(body);
            requestBuilder.addHeader("ACCESS-TOKEN", LoginHelper.getAccessToken2());
            requestBuilder.addHeader("NONCE", nonce);
            requestBuilder.addHeader("SIGN", sign);
            Request request = requestBuilder.build();

            OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
            TimeUnit unit = TimeUnit.SECONDS;
            clientBuilder.connectTimeout(15L, unit);
            clientBuilder.readTimeout(15L, unit);
            clientBuilder.writeTimeout(15L, unit);

            RealCall call = (RealCall) new OkHttpClient(clientBuilder).newCall(request);
            // execute() blocks the calling thread, which is why the subscription runs on the io
            // scheduler.
            Response networkResponse = call.execute();

            // isSuccessful covers HTTP 200 to 299; any other status closes the response and yields
            // -1.
            if (networkResponse.isSuccessful()) {
                // string() reads the whole body and closes it.
                String result = networkResponse.body().string();
                CoreUtils.log("CorrectionUpload", "addCorrection-result=" + result);

                if (!TextUtils.isEmpty(result)) {
                    // The expected shape is {"result":{"errorCode":n,"message":"..."}}; non-JSON
                    // text or a missing message throws, which lands in the catch and gives -1.
                    JSONObject jsonResult = new JSONObject(result);
                    if (jsonResult.has("result")) {
                        JSONObject resultObject = jsonResult.getJSONObject("result");
                        if (resultObject.has("errorCode")) {
                            // The server's code passes through unchanged; UploadResultObserver
                            // treats only 1 as success.
                            int errorCode = resultObject.getInt("errorCode");
                            String message = resultObject.getString("message");
                            response.setCode(errorCode);
                            response.setMessage(message);
                        } else {
                            response.setCode(-1);
                        }
                    } else {
                        response.setCode(-1);
                    }
                } else {
                    response.setCode(-1);
                }
            } else {
                networkResponse.close();
                response.setCode(-1);
            }

        } catch (Exception e) {
            // Timeouts, I/O errors and JSON errors are logged and mapped to -1 instead of reaching
            // onError.
            CoreUtils.log("CorrectionUpload", InstallerSourceResolver.appendExceptionMessage(e, StringBuilderHelper.newBuilder("addCorrection-Exception=")));
            e.printStackTrace();
            response.setCode(-1);
        }

        // Only onNext is called here; this source never signals completion.
        emitter.onNext(response);
    }
}
