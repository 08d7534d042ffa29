/*
 * Fetches product details for diagnostic software as an RxJava source. It sends a synchronous GET
 * to the given URL, and the service parses the body into DiagSoftSource. Status 0 is emitted. A
 * non-zero status, a non-2xx reply or any exception ends the stream with an error.
 */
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
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        builder.url(url);
        okhttp3.Request request = builder.build();
        try {
            // An empty token returns before the request is sent, so the emitter gets no event. The
            // token itself is never added to the request.
            if (StringUtils.isEmpty(token)) return;
            okhttp3.Call call = service.httpClient.newCall(request);
            okhttp3.Response response = ((okhttp3.internal.connection.RealCall) call).execute();
            if (response.isSuccessful()) {
                String result = response.body().string();
                DiagSoftSource resultResponse = service.parseJson(result, DiagSoftSource.class);
                if (resultResponse.getStatus() == 0) {
                    e.onNext(resultResponse);
                } else {
                    e.onError(new IOException());
                }
            } else {
                response.close();
                e.onError(new IOException());
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            e.onError(e1);
        }
    }
}
