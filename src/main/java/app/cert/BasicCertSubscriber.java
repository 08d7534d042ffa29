/*
 * Fetches the basic (hard) certificate inside an RxJava subscription. It resolves the service base
 * URL from ConfigStore, falling back to a default host chosen by region, then posts the serial
 * number and the bean's request data as a form and turns the HTTP outcome into one emission.
 * OnlineCertManager.authorizeCertificate subscribes to it on the computation scheduler and reads
 * the result on the main thread. Only onNext or onError is called, never onComplete.
 */
package app.cert;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.bean.BasicCertBean;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;

import app.zalreren.HardCertificateResponse;
import config.ConfigStore;
import app.http.ContextInitializer;
import app.http.HttpClient2;
import json.GsonHolder;
import json.JsonParser;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Posts the basic certificate request data to the pcert issue endpoint with reqType 1. Emits the
 * parsed HardCertificateResponse, or an error for an empty body or an IOException.
 */
public final class BasicCertSubscriber implements io.reactivex.ObservableOnSubscribe<HardCertificateResponse> {
    public final OnlineCertManager manager;
    public final String serialNum;
    public final BasicCertBean basicCert;

    public BasicCertSubscriber(OnlineCertManager manager, String serialNum, BasicCertBean basicCert) {
        this.manager = manager;
        this.serialNum = serialNum;
        this.basicCert = basicCert;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter<HardCertificateResponse> emitter) throws Exception {
        Context context = GDApplication.appContext;
        okhttp3.OkHttpClient request = HttpClient2.getClient(context);
        ContextInitializer.init(context);
        Objects.requireNonNull(JsonParser.getInstance());
        Objects.requireNonNull(GsonHolder.getInstance());
        ConfigStore configStore = ConfigStore.getInstance(context);

        String url;
        try {
            // A lookup failure is rethrown unchecked, so it reaches the subscriber as onError
            // instead of falling back to the default host.
            url = configStore.getValue("online_cert_base_url");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // An empty or missing configured value picks the default host by region: the cn-service
        // host when AppUtils.isChinaRegion is true, otherwise the general one.
        if (TextUtils.isEmpty(url)) {
            if (AppUtils.isChinaRegion(context)) {
                url = "https://cn-service.example:8000";
            } else {
                url = "https://service.example:8000";
            }
        }
        StringBuilder builder = new StringBuilder();
        builder.append(url);
        builder.append("/device/auth/pcert/issued?");
        url = builder.toString();
        okhttp3.FormBody.Builder httpParamsBuilder = new okhttp3.FormBody.Builder();
        httpParamsBuilder.add("sn", serialNum);
        httpParamsBuilder.add("content", basicCert.getReq_data());
        httpParamsBuilder.add("reqType", String.valueOf(1));
        okhttp3.Request.Builder httpRequest = new okhttp3.Request.Builder();
        httpRequest.url(url);
        httpRequest.post(httpParamsBuilder.build());
        okhttp3.Request httpReq = httpRequest.build();
        okhttp3.Response httpResponse = null;
        HardCertificateResponse hardCertificateResponse = null;
        Exception failure = null;
        try {
            // newBuilder derives a separate client from HttpClient2's client. The 15-second
            // connect, call, read and ping settings therefore apply only to this request and leave
            // the shared client unchanged.
            okhttp3.OkHttpClient.Builder clientBuilder = request.newBuilder();
            TimeUnit unit = TimeUnit.SECONDS;
            clientBuilder.connectTimeout(15L, unit);
            clientBuilder.callTimeout(15L, unit);
            clientBuilder.pingInterval(15L, unit);
            clientBuilder.readTimeout(15L, unit);
            httpResponse = ((okhttp3.internal.connection.RealCall) new okhttp3.OkHttpClient(clientBuilder).newCall(httpReq)).execute();

            // A 2xx reply with a non-empty body is parsed. A 2xx reply with an empty body leaves
            // the result null and ends as the IllegalStateException below.
            if (httpResponse.isSuccessful()) {
                String secertRes = httpResponse.body().string();
                if (!TextUtils.isEmpty(secertRes)) {
                    hardCertificateResponse = JsonParser.getInstance().parse(secertRes, HardCertificateResponse.class);
                }
            } else {
                // A non-2xx status is not an error: it is emitted through onNext as a normal
                // response. For example a 500 reply gives httpCode 500 and code -1.
                hardCertificateResponse = new HardCertificateResponse();
                hardCertificateResponse.setHttpCode(httpResponse.code());
                hardCertificateResponse.setCode(-1);
                httpResponse.close();
            }
        } catch (IOException e) {
            // Only IOException is caught here. A parse failure propagates out of subscribe, where
            // RxJava's ObservableCreate routes it to onError.
            e.printStackTrace();
            failure = e;
        }
        if (hardCertificateResponse != null) {
            emitter.onNext(hardCertificateResponse);
        } else {
            emitter.onError(failure != null ? failure : new IllegalStateException("Empty response body"));
        }

    }
}
