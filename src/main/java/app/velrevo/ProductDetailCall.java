package app.velrevo;

import com.renvenix.x431pro.utils.StringUtils;
import soft.DiagSoftSource;

import java.io.IOException;

public final class ProductDetailCall implements io.reactivex.ObservableOnSubscribe<DiagSoftSource> {
    public final ServiceClient service;
    public final String url;
    public final String token;

    public ProductDetailCall(ServiceClient service, String url, String token) {
        this.service = service;
        this.url = url;
        this.token = token;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<DiagSoftSource> e) {
        qe0.z_2.a_2 builder = new qe0.z_2.a_2();
        builder.k(url);
        qe0.z_2 request = builder.b();
        try {
            // An empty token returns before the request is sent, with no event emitted. The token
            // is only checked here and is not added to the request.
            if (StringUtils.isEmpty(token)) return;
            qe0.d_2 call = service.httpClient.a(request);
            qe0.c0_2 response = ((ue0.e_2) call).execute();
            if (response.d()) {
                String result = response.g.string();
                // A null parse result would throw here and end in onError.
                DiagSoftSource resultResponse = (DiagSoftSource) service.parseResult(result, DiagSoftSource.class);
                // Only status 0 emits. Any other status, or a non-success HTTP response, gives an
                // IOException with no message.
                if (resultResponse.getStatus() == 0) {
                    e.onNext(resultResponse);
                } else {
                    e.onError(new IOException());
                }
            } else {
                e.onError(new IOException());
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            e.onError(e1);
        }
    }
}
