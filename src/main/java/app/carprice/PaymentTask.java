/*
 * Drives a paid purchase from price lookup through order, payment display and status check to
 * consumer-token notification, reporting each step to a CarSoftwareDialog listener. setupPayment
 * stores the price, serial and car code, then either starts payment or first fetches the latest
 * price list (10074). startPay picks QR-code ordering (10071) or PayPal ordering (10072), and a
 * successful order saves orderNo. A status query (10073) that gets a valid answer chains 1075 to
 * fetch a consumer token, whose success chains 10076 to send it back. doInBackground builds each
 * request from the task's fields, onSuccess routes results by request code, and every request
 * overwrites the shared apiClient.params.
 */
package app.carprice;

import android.content.Context;
import android.text.TextUtils;

import app.billing.ConsumerTokenResponse;
import app.billing.DiagCarPriceModel;
import app.billing.DiagCarPriceResponse;
import app.billing.OrderRecordStateResponse;
import app.billing.PaypalPayInfoResponse;
import app.billing.QRCodeResponse;
import price.PriceKeyUtils;
import app.dialog.CarSoftwareDialog;
import app.net.BaseApi;
import app.net.BaseCallbackManager;
import app.net.BaseResponse;

import com.renvenix.diagnosemodule.wiget.LoadDialog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StringUtils;

import config.ConfigArrays;

import java.math.BigDecimal;
import java.util.Map;

import app.http.RequestException;
import app.http.RequestParams;

import prefs.PreferenceStore;

import toast.ToastUtils;

import share.DiagSoftListClient;

public final class PaymentTask extends BaseCallbackManager {
    public CarSoftwareDialog listener;
    public DiagSoftListClient apiClient;
    public DiagCarPriceModel diagPrice;
    public String serialNo;
    /**
     * Set from the order responses of 10071 and 10072 and sent by 10073, 1075 and 10076, so those
     * requests need an order to exist first.
     */
    public String orderNo;
    /**
     * Payment channel code: startPay sets 2 for QR-code ordering when the price currency is RMB
     * and 5 for PayPal otherwise.
     */
    public int payType = 1;
    /**
     * Filled by a successful 1075 response and sent by 10076; it keeps its previous value when a
     * 1075 response carries no data.
     */
    public String consumerToken;
    /**
     * Converted by PriceKeyUtils.toPriceKey to pick this car's entry from a freshly fetched price
     * map.
     */
    public String carCode;

    public PaymentTask(Context context) {
        super(context);
        apiClient = new DiagSoftListClient(context);
    }

    @Override
    public final Object doInBackground(int requestCode) throws RequestException {
        switch (requestCode) {
            case 1075: {
                //获取购买软件后用户账户标
                DiagSoftListClient client = apiClient;
                String order = orderNo;
                String urlByKey = client.getUrlByKey("getConsumerToken");
                // A URL configured under the key takes precedence; the built-in address is used
                // only when the lookup is empty.
                String url = StringUtils.isEmpty(urlByKey) ? "http://api.vendor.example/app/account/getConsumerToken" : urlByKey;
                client.params = new RequestParams(null);
                client.params.put("orderNo", order);
                // The user id comes from the stored preference useridblockchain, and each request
                // here sends it.
                client.params.put("userId", PreferenceStore.getInstance(client.context).get("useridblockchain"));
                // prepareParams runs before buildUrl and the post, so both see the finished
                // parameter set.
                client.prepareParams(client.params);
                String json = client.httpClient.post(client.buildUrl(url, client.params), client.params);
                return json != null ? (ConsumerTokenResponse) client.parseJson(json, ConsumerTokenResponse.class) : null;
            }
            case 10076: {
                // 通知consumerToken
                DiagSoftListClient client = apiClient;
                String token = consumerToken;
                String order = orderNo;
                String urlByKey = client.getUrlByKey("consumerTokenNotify");
                String url = TextUtils.isEmpty(urlByKey) ? "http://api.vendor.example/app/account/consumerTokenNotify" : urlByKey;
                client.params = new RequestParams(null);
                client.params.put("consumerToken", token);
                client.params.put("orderNo", order);
                client.params.put("userId", PreferenceStore.getInstance(client.context).get("useridblockchain"));
                client.prepareParams(client.params);
                String json = client.httpClient.post(client.buildUrl(url, client.params), client.params);
                return json != null ? (BaseResponse) client.parseJson(json, BaseResponse.class) : null;
            }
            case 10071: {
                // 扫码支付下单
                DiagSoftListClient client = apiClient;
                // diagPrice is non-null here because startPay is reached only with a price set,
                // either passed to setupPayment or taken from the fetched map.
                long id = diagPrice.getId();
                String serial = serialNo;
                BigDecimal price = diagPrice.getPrice();
                String urlByKey = client.getUrlByKey("preparePay");
                String url = TextUtils.isEmpty(urlByKey) ? "http://api.vendor.example/alipay/api/preparePay" : urlByKey;
                client.params = new RequestParams(null);
                client.params.put("velreVoPriceId", String.valueOf(id));
                client.params.put("userId", PreferenceStore.getInstance(client.context).get("useridblockchain"));
                // The price is sent as its BigDecimal string, so 9.90 keeps its trailing zero.
                client.params.put("price", price.toString());
                client.params.put("serialNo", serial);
                client.prepareParams(client.params);
                String json = client.httpClient.post(client.buildUrl(url, client.params), client.params);
                return json != null ? (QRCodeResponse) client.parseJson(json, QRCodeResponse.class) : null;
            }
            case 10072: {
                // Paypal下单
                DiagSoftListClient client = apiClient;
                long id = diagPrice.getId();
                String serial = serialNo;
                BigDecimal price = diagPrice.getPrice();
                String urlByKey = client.getUrlByKey("toPay");
                String url = StringUtils.isEmpty(urlByKey) ? "http://api.vendor.example/paypalNVP/toPay" : urlByKey;
                client.params = new RequestParams(null);
                client.params = new RequestParams(null);
                client.params.put("velreVoPriceId", String.valueOf(id));
                client.params.put("userId", PreferenceStore.getInstance(client.context).get("useridblockchain"));
                client.params.put("price", price.toString());
                client.params.put("serialNo", serial);
                client.prepareParams(client.params);
                // The PayPal order is sent with httpClient.get, while the other requests use post.
                String json = client.httpClient.get(client.buildUrl(url, client.params), client.params);
                return json != null ? (PaypalPayInfoResponse) client.parseJson(json, PaypalPayInfoResponse.class) : null;
            }
            case 10073: {
                // 查询支付状态
                DiagSoftListClient client = apiClient;
                String order = orderNo;
                String urlByKey = client.getUrlByKey("getRechargeStatus");
                String url = TextUtils.isEmpty(urlByKey) ? "http://api.vendor.example/alipay/api/getRechargeStatus" : urlByKey;
                client.params = new RequestParams(null);
                client.params.put("orderNo", order);
                client.params.put("userId", PreferenceStore.getInstance(client.context).get("useridblockchain"));
                client.prepareParams(client.params);
                String json = client.httpClient.post(client.buildUrl(url, client.params), client.params);
                return json != null ? (OrderRecordStateResponse) client.parseJson(json, OrderRecordStateResponse.class) : null;
            }
            case 10074:
                // 查询最新价格
                return apiClient.queryVelreVoList(serialNo);
        }
        return null;
    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        // Returns without any effect when the context is gone, so neither the dialog nor the
        // listener is touched.
        if (context == null) {
            return;
        }
        LoadDialog.dismiss(context);
        if (result != null) {
            BaseResponse response = (BaseResponse) result;
            if (response.isSuccess()) {
                switch (requestCode) {
                    case 10074:
                        // 获取最新价格
                        DiagCarPriceResponse carPriceResponse = (DiagCarPriceResponse) result;
                        if (carPriceResponse.isSuccess()) {
                            Map<String, DiagCarPriceModel> carPriceMap = carPriceResponse.getDiagCarPriceMap();
                            if (carPriceMap != null && !carPriceMap.isEmpty()) {
                                CarPriceManager carPriceManager = CarPriceManager.getInstance();
                                // The fetched map is cached in the CarPriceManager singleton
                                // together with serialNo.
                                carPriceManager.carCode = serialNo;
                                carPriceManager.carPriceMap = carPriceMap;
                                // Example: if the map has no entry for this carCode's price key,
                                // diagPrice stays null, no payment starts and the listener
                                // receives null.
                                DiagCarPriceModel diagCarPriceModel = carPriceMap.get(PriceKeyUtils.toPriceKey(carCode));
                                if (diagCarPriceModel != null) {
                                    diagPrice = diagCarPriceModel;
                                    startPay();
                                }
                            }
                        }
                        // Runs whether or not a price was found, and after startPay has already
                        // sent its order request.
                        if (listener != null) {
                            listener.updateCarPrice(diagPrice);
                        }
                        break;
                    case 10071://获取二维码
                        QRCodeResponse qrCodeResponse = (QRCodeResponse) result;
                        String qrCode = qrCodeResponse.getData().getQrCode();
                        // The order number is kept for the later status query and token requests.
                        orderNo = qrCodeResponse.getData().getOrderNo();
                        if (listener != null) {
                            // Error code 0 signals success, and 2 is the QR-code pay type; the QR
                            // code and order number go with them.
                            listener.showPayment(0, 2, qrCode, orderNo);
                        }
                        break;
                    case 10072://Paypal
                        PaypalPayInfoResponse paypalPayInfoResponse = (PaypalPayInfoResponse) result;
                        orderNo = paypalPayInfoResponse.getData().getOrderNo();
                        BaseApi api = apiClient;
                        String goPaypalUrl;
                        try {
                            // getUrlByKey can throw here; the exception is logged and the built-in
                            // address is used instead.
                            goPaypalUrl = api.getUrlByKey("goPaypal");
                        } catch (RequestException e) {
                            e.printStackTrace();
                            goPaypalUrl = null;
                        }
                        String baseUrl = StringUtils.isEmpty(goPaypalUrl) ? "http://api.vendor.example/paypalNVP/goPaypal" : goPaypalUrl;
                        api.params = new RequestParams(null);
                        api.params.put("orderNo", orderNo);
                        api.params.put("userId", PreferenceStore.getInstance(api.context).get("useridblockchain"));
                        api.prepareParams(api.params);
                        // Only the URL is built and no request is sent; the listener receives it
                        // with pay type 5.
                        String paypalUrl = api.buildUrl(baseUrl, api.params);
                        if (listener != null) {
                            listener.showPayment(0, 5, paypalUrl, orderNo);
                        }
                        break;
                    case 10073:
                        OrderRecordStateResponse stateResponse = (OrderRecordStateResponse) result;
                        if (listener != null) {
                            // A missing body or a non-zero code is reported as status -1 and ends
                            // the chain, so no consumer token is requested.
                            if (stateResponse.getData() == null || stateResponse.getCode() != 0) {
                                listener.updatePayStatus(-1);
                                return;
                            }
                            listener.updatePayStatus(stateResponse.getData().getIsPay());
                            // The token request follows any reported isPay value, but only when a
                            // listener is attached.
                            sendRequest(1075);
                        }
                        break;
                    case 1075:
                        ConsumerTokenResponse tokenResponse = (ConsumerTokenResponse) result;
                        if (tokenResponse.isSuccess() && tokenResponse.getData() != null) {
                            consumerToken = tokenResponse.getData().getConsumerToken();
                            sendRequest(10076);
                        }
                        // The listener always receives the server code; consumerToken may still be
                        // null or an earlier value if the data was absent.
                        if (listener != null) {
                            listener.onConsumerToken(tokenResponse.getCode(), consumerToken);
                        }
                        break;
                    case 10076:
                        response.isSuccess();
                        break;
                }
            } else {
                onFailure(requestCode, response.getCode(), null);
            }
        } else {
            onFailure(requestCode, 502, null);
        }
    }


    public final void startPay() {
        // equalsIgnoreCase returns false for a null currency, so a price without a currency goes
        // to PayPal; for example, rmb gives 2 and USD gives 5.
        if ("RMB".equalsIgnoreCase(diagPrice.getCurrency())) {
            payType = 2;
        } else {
            payType = 5;
        }

        // The chosen type and both constants pass through ConfigArrays.ordinal, so the comparison
        // uses mapped values; a type matching neither sends no request.
        int type = ConfigArrays.ordinal(payType);
        if (type == ConfigArrays.ordinal(2)) {
            //扫码支付
            sendRequest(10071);
        } else if (type == ConfigArrays.ordinal(5)) {
            //paypal支付
            sendRequest(10072);
        }
        // The loading dialog stays up until onSuccess or onFailure dismisses it.
        LoadDialog.show(context, context.getString(R.string.pull_to_refresh_refreshing_label));
    }

    /**
     * 准备支付
     *
     * @param diagPrice 价格，为空时先查询最新价格
     * @param serialNo  设备SN
     * @param carCode   价格表中的车型code
     */
    public final void setupPayment(DiagCarPriceModel diagPrice, String serialNo, String carCode) {
        // An empty serial stops here with a toast and leaves the earlier fields unchanged.
        if (TextUtils.isEmpty(serialNo)) {
            ToastUtils.show(context, R.string.pay_error_serial_number_empty);
            return;
        }
        this.diagPrice = diagPrice;
        this.serialNo = serialNo;
        this.carCode = carCode;
        // With no price given, the order waits for the 10074 price response, whose success handler
        // calls startPay.
        if (diagPrice == null) {
            //查询最新价格
            sendRequest(10074);
            LoadDialog.show(context, context.getString(R.string.pull_to_refresh_refreshing_label));
            return;
        }
        startPay();
    }

    public final void sendRequest(int requestCode) {
        // Without a network connection the request fails at once with error code 1 and nothing is
        // loaded.
        if (NetworkUtils.isNetworkAvailable(context)) {
            load(requestCode, false);
        } else {
            onFailure(requestCode, 1, null);
        }
    }

    @Override
    public final void onFailure(int requestCode, int errorCode, Object errorMsg) {
        if (context == null) {
            return;
        }
        LoadDialog.dismiss(context);
        switch (requestCode) {
            case 10071:
                if (listener != null) {
                    // An empty QR code and order number go with the error code, so the listener
                    // can show the failure for pay type 2.
                    listener.showPayment(errorCode, 2, "", "");
                }
                break;
            case 10072:
                if (listener != null) {
                    listener.showPayment(errorCode, 5, "", "");
                }
                break;
            case 10073:
                if (listener != null) {
                    // The raw error code is passed as the status, for example 1 when offline or
                    // 502 for an empty response.
                    listener.updatePayStatus(errorCode);
                }
                break;
            case 10074:
                if (listener != null) {
                    listener.updateCarPrice(null);
                }
                break;
        }
    }
}
