/*
 * Makes the SOAP getUserOrderList call for one serial number and passes the result to an RxJava
 * emitter, used by UnpaidOrderChecker through ObservableCreate. It sends the stored user_id as CC,
 * the serial number, and source "2". It then parses the orderList field into an OrderListResponse.
 * An IOException, XmlPullParserException or RequestException goes to onError. On success, a single
 * onNext is emitted and onComplete is not called.
 */
package app.orderpay;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

import app.velrevo.ApiClient;
import app.envelope.RequestEnvelope;
import app.http.RequestException;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import app.net.SoapRequest;
import app.order.OrderListResponse;
import prefs.PreferenceStore;
import app.transport.SoapTransport;

public final class UnpaidOrderFetcher implements ObservableOnSubscribe<OrderListResponse> {
    public final Context context;
    public final String serialNo;

    public UnpaidOrderFetcher(Context context, String str) {
        this.context = context;
        this.serialNo = str;
    }

    @Override
    public final void subscribe(ObservableEmitter<OrderListResponse> emitter) {
        OrderListResponse response;
        ApiClient apiClient = new ApiClient(this.context);
        String str = this.serialNo;
        try {
            String url = apiClient.getServiceUrl("userorderservice.*");
            // When the client has no service URL, a fixed default address is used.
            if (TextUtils.isEmpty(url)) {
                url = "https://orders.example/services/userOrderService?wsdl";
            }
            String userId = PreferenceStore.getInstance(apiClient.context).get("user_id");
            SoapRequest request = new SoapRequest("getUserOrderList");
            request.addProperty("CC", userId);
            request.addProperty("serialNo", str);
            request.addProperty("source", "2");
            SoapTransport transport = apiClient.createTransport(url);
            RequestEnvelope envelope = apiClient.createEnvelope(apiClient.buildHeader(request), request);
            // parseResponse reads the reply from the same envelope this call used, so the two
            // steps must stay in this order.
            transport.call("", envelope);
            response = apiClient.parseResponse(OrderListResponse.class, envelope, new String[]{"orderList"});
        } catch (IOException e1) {
            e1.printStackTrace();
            emitter.onError(e1);
            return;
        } catch (XmlPullParserException e2) {
            e2.printStackTrace();
            emitter.onError(e2);
            return;
        } catch (RequestException e3) {
            e3.printStackTrace();
            emitter.onError(e3);
            return;
        }
        emitter.onNext(response);
    }
}
