package app.cert;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.bean.BasicCertBean;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;

import app.zalreren.HardCertificateResponse;
import config.ConfigStore;
import http.ContextInitializer;
import http.HttpClient2;
import json.GsonHolder;
import json.JsonParser;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Posts the basic certificate request data to the pcert issue endpoint with reqType 1. Emits the
 * parsed HardCertificateResponse, or null for an empty body or an IOException.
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
        qe0.x_2 request = HttpClient2.getClient(context);
        ContextInitializer.init(context);
        Objects.requireNonNull(JsonParser.getInstance());
        Objects.requireNonNull(GsonHolder.getInstance());
        ConfigStore configStore = ConfigStore.getInstance(context);

        String url;
        try {
            // A config read error ends the task with a RuntimeException. An empty value falls back
            // to the region's default host.
            url = configStore.getValue("online_cert_base_url");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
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
        qe0.q_2.a_2 httpParamsBuilder = new qe0.q_2.a_2();
        httpParamsBuilder.a("sn", serialNum);
        httpParamsBuilder.a("content", basicCert.getReq_data());
        httpParamsBuilder.a("reqType", String.valueOf(1));
        qe0.z_2.a_2 httpRequest = new qe0.z_2.a_2();
        httpRequest.k(url);
        httpRequest.h(httpParamsBuilder.b());
        qe0.z_2 httpReq = httpRequest.b();
        qe0.c0_2 httpResponse = null;
        HardCertificateResponse hardCertificateResponse = null;
        try {
            // Builds a client from the shared client's builder with 15-second limits and uses it
            // only for this call.
            qe0.x_2.a_2 clientBuilder = request.b();
            TimeUnit unit = TimeUnit.SECONDS;
            clientBuilder.e(15L, unit);
            clientBuilder.c(15L, unit);
            clientBuilder.h(15L);
            clientBuilder.i(15L, unit);
            httpResponse = ((ue0.e_2) new qe0.x_2(clientBuilder).a(httpReq)).execute();

            if (httpResponse.d()) {
                String secertRes = httpResponse.g.string();
                if (!TextUtils.isEmpty(secertRes)) {
                    // JsonParser maps the body by field name, unlike the pscert task, which copies
                    // selected keys by hand.
                    hardCertificateResponse = JsonParser.getInstance().parse(secertRes, HardCertificateResponse.class);
                }
            } else {
                // Non-success HTTP: httpCode is kept and code -1 marks failure for the caller.
                hardCertificateResponse = new HardCertificateResponse();
                hardCertificateResponse.setHttpCode(httpResponse.d);
                hardCertificateResponse.setCode(-1);
            }
        } catch (IOException e) {
            // Only IOException is caught here. Other exceptions, such as a parse error, leave e.
            e.printStackTrace();
        }
        emitter.onNext(hardCertificateResponse);

    }
}
