/*
 * Sends order and payment requests and turns their JSON replies into results for a callback
 * supplied by the caller. Each request method stores the callback and builds either a URL with
 * query parameters or, for two methods, a signed form body. It then logs the request, usually
 * shows a loading dialog, and calls getJson or post with an integer type. onRequestResult parses
 * the reply into the response class for that type. A user-info reply can start a second
 * getCyUserInfo call using serialNo and tpFlag. A demand-email reply opens a ResultDialog, which
 * reports through the same callback field once the user confirms.
 */
package app.order2;

import android.content.Context;
import android.text.TextUtils;

import app.device2.LoginHelper;
import app.dialog.LoadingDialog;
import app.http.RequestException;
import okhttp3.FormBody;
import app.net.HttpRequester;
import app.order.AlipayQrResponse;
import app.net.BaseResponse;
import app.order.BaseResult;
import app.order.CyOrderInfoListResponse;
import app.order.CyOrderInfoResponse;
import app.order.CyOrderResponse;
import app.order.CyOrderTypeResponse;
import app.order.CyUserInfoResponse;
import app.order.CyUserResult;
import app.order.UnionPayResponse;
import app.order.WxPayResponse;
import app.pay.ui.AlipayQueryCallback;
import app.pay.ui.UnionPayCallback;
import app.pay.ui.WechatPayCallback;
import prefs.PreferenceStore;
import app.request.RequestUtils;
import common.SignUtil;
import app.util2.CoreUtils;
import app.widget.DialogClickListener;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.pay.OrderTypeCallback;
import com.renvenix.x431pro.activity.pay.PlaceOrderActivity.CancelOrderCallback;
import com.renvenix.x431pro.activity.pay.PlaceOrderActivity.CreateOrderCallback;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.google.gson.Gson;

import java.util.LinkedList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Client for the cy order endpoints. One instance holds one pending callback: each request method
 * overwrites it, and onRequestResult reports to whatever callback is set when a reply arrives.
 * Overlapping requests on one instance therefore all report to the last caller. The integer passed
 * to getJson or post is the type that onRequestResult switches on.
 */
public final class CyOrderClient extends HttpRequester
{

    public CyOrderClient(Context context)
    {
        super(context);
    }

    /**
     * Cancels the order whose number is sent as launchOrderNo, adding tpType=1 only when
     * withTpType is true. The reply is handled as type 6 and delivered as a whole BaseResponse.
     * requestCallback must be a CancelOrderCallback, because the parameter-encoding failure path
     * casts it to that type.
     */
    public final void cancelCyOrder(boolean withTpType, String orderNo, Callback requestCallback)
    {
        CoreUtils.logErrorTag("cyorder", "--------\u53D6\u6D88\u8BA2\u5355-- cancleCyOrder--------");
        callback = requestCallback;
        // The query parameters are appended to this value below, so baseUrl ends up holding the
        // full URL that is logged and fetched.
        baseUrl = NetworkUtils.urlBuilder.getUrl("cancleCyOrder", "https://service.example/rest/inner/cyUser/cancleCyOrder.json");
        LinkedList<BasicNameValuePair> params = new LinkedList<>();
        params.add(new BasicNameValuePair("launchOrderNo", orderNo));
        if (withTpType)
        {
            params.add(new BasicNameValuePair("tpType", "1"));
        }
        try
        {
            baseUrl = RequestUtils.appendParams(baseUrl, params);
        }
        catch (RequestException e)
        {
            // An encoding failure reports code -10, the same code onRequestResult uses for
            // transport and parse failures. It returns before the loading dialog is shown, so no
            // dialog is left open.
            e.printStackTrace();
            String error = e.toString();
            ((CancelOrderCallback)requestCallback).onError(-10, error);
            return;
        }
        StringBuilder log = new StringBuilder(" requeset url:");
        log.append(baseUrl);
        CoreUtils.logInfo("cyorder", log.toString());
        // onRequestResult dismisses this dialog first, on every reply whether it succeeded or
        // failed.
        LoadingDialog.showLoading(context, context.getString(R.string.pull_to_refresh_refreshing_label), false);
        getJson(baseUrl, 6);
    }

    /**
     * Places an order with serialNo, orderTypeId and orderTypePrice as query parameters. The price
     * is formatted by String.valueOf, so 199.0 is sent as "199.0" and 1e7 as "1.0E7". Reply type 5
     * delivers getCyOrderResult(), and the error path needs a CreateOrderCallback.
     */
    public final void createCyUserOrder(boolean withTpType, String serial, int orderTypeId, double orderTypePrice, Callback requestCallback)
    {
        callback = requestCallback;
        CoreUtils.logErrorTag("cyorder", "--------\u4E0B\u8D2D\u4E70\u8BA2\u5355\u63A5\u53E3-- createCyUserOrder--------");
        baseUrl = NetworkUtils.urlBuilder.getUrl("getCreateCyUserOrder", "https://service.example/rest/inner/cyUser/createCyUserOrder.json");
        LinkedList<BasicNameValuePair> params = new LinkedList<>();
        params.add(new BasicNameValuePair("serialNo", serial));
        params.add(new BasicNameValuePair("orderTypeId", String.valueOf(orderTypeId)));
        params.add(new BasicNameValuePair("orderTypePrice", String.valueOf(orderTypePrice)));
        if (withTpType)
        {
            params.add(new BasicNameValuePair("tpType", "1"));
        }
        try
        {
            baseUrl = RequestUtils.appendParams(baseUrl, params);
        }
        catch (RequestException e)
        {
            e.printStackTrace();
            String error = e.toString();
            ((CreateOrderCallback)requestCallback).onError(-10, error);
            return;
        }
        StringBuilder log = new StringBuilder(" requeset url:");
        log.append(baseUrl);
        CoreUtils.logInfo("cyorder", log.toString());
        LoadingDialog.showLoading(context, context.getString(R.string.pull_to_refresh_refreshing_label), false);
        getJson(baseUrl, 5);
    }

    /**
     * Builds a local requestUrl and leaves baseUrl unchanged. The order number is sent as orderNo
     * rather than launchOrderNo. Reply type 7 is delivered as a whole AlipayQrResponse, and the
     * failure path needs an AlipayQueryCallback.
     */
    public final void getAlipayQrCode(String orderNo, Callback requestCallback)
    {
        CoreUtils.logErrorTag("cyorder", "--------\u83B7\u53D6\u652F\u4ED8\u5B9D\u652F\u4ED8\u4E8C\u7EF4\u7801-- alipayQrCodeCy--------");
        callback = requestCallback;
        String url = NetworkUtils.urlBuilder.getUrl("alipayQrCodeCy", "https://service.example/alipay/qrCode/alipayQrCodeCy.action");
        LinkedList<BasicNameValuePair> params = new LinkedList<>();
        params.add(new BasicNameValuePair("orderNo", orderNo));
        String requestUrl;
        try
        {
            requestUrl = RequestUtils.appendParams(url, params);
        }
        catch (RequestException e)
        {
            e.printStackTrace();
            String error = e.toString();
            ((AlipayQueryCallback)requestCallback).onError(-10, error);
            return;
        }
        CoreUtils.logInfo("cyorder", " requeset url:" + requestUrl);
        LoadingDialog.showLoading(context, context.getString(R.string.pull_to_refresh_refreshing_label), false);
        getJson(requestUrl, 7);
    }

    /**
     * Posts a signed form instead of a query string; the reply is type 4. The loading dialog is
     * shown only for a non-empty loadingMessage, while onRequestResult always dismisses it.
     */
    public final void getCyOrderInfo(String orderNo, String loadingMessage, Callback requestCallback)
    {
        CoreUtils.logErrorTag("cyorder", "-------\u83B7\u53D6\u8BA2\u5355\u8BE6\u7EC6\u4FE1\u606F---getCyOrderInfo----------");
        callback = requestCallback;
        baseUrl = NetworkUtils.urlBuilder.getUrl("getCyOrderInfo", "https://service.example/rest/inner/cyUser/getCyOrderInfo.json");
        LinkedList<BasicNameValuePair> params = new LinkedList<>();
        params.add(new BasicNameValuePair("launchOrderNo", orderNo));
        // Sent in the form as cc but not included in the string that is signed.
        String userId = PreferenceStore.getInstance(context).getString("user_id");
        StringBuilder log = new StringBuilder(" requeset url:");
        log.append(baseUrl);
        CoreUtils.logInfo("cyorder", log.toString());
        if (!TextUtils.isEmpty(loadingMessage))
        {
            LoadingDialog.showLoading(context, loadingMessage, false);
        }
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("launchOrderNo", orderNo);
        builder.add("cc", userId);
        // The signature covers only launchOrderNo, in query-string form built from params. params
        // is used only for signing and never reaches the URL here.
        builder.add("sign", SignUtil.sign(RequestUtils.toQueryString(params), LoginHelper.getSignWord2()));
        FormBody body = builder.build();
        post(baseUrl, body, 4);
    }

    /**
     * Lists the orders for a serial number; reply type 2 delivers getCyOrderInfoListResult(). Its
     * failure path calls the plain Callback, so any Callback implementation works.
     */
    public final void getCyOrderInfoList(String serial, boolean withTpType, Callback requestCallback)
    {
        CoreUtils.logErrorTag("cyorder", "--------\u83B7\u53D6\u8BA2\u5355\u5217\u8868\u4FE1\u606F-- getOrderInfoList--------");
        callback = requestCallback;
        baseUrl = NetworkUtils.urlBuilder.getUrl("getCyOrderInfoList", "https://service.example/rest/inner/cyUser/getCyOrderInfoList.json");
        LinkedList<BasicNameValuePair> params = new LinkedList<>();
        params.add(new BasicNameValuePair("serialNo", serial));
        if (withTpType)
        {
            params.add(new BasicNameValuePair("tpType", "1"));
        }
        try
        {
            baseUrl = RequestUtils.appendParams(baseUrl, params);
        }
        catch (RequestException e)
        {
            e.printStackTrace();
            requestCallback.onError(-10, e.toString());
            return;
        }
        StringBuilder log = new StringBuilder(" requeset url:");
        log.append(baseUrl);
        CoreUtils.logInfo("cyorder", log.toString());
        LoadingDialog.showLoading(context, context.getString(R.string.pull_to_refresh_refreshing_label), false);
        getJson(baseUrl, 2);
    }

    /**
     * Reply type 3 delivers getCyOrderTypeResult(), and the error path needs an OrderTypeCallback.
     */
    public final void getCyOrderType(boolean withTpType, Callback requestCallback)
    {
        CoreUtils.logErrorTag("cyorder", "--------\u83B7\u53D6\u8BA2\u8D2D\u5957\u9910\u7C7B\u578B\u4FE1\u606F-- getCyOrderType--------");
        callback = requestCallback;
        String url = NetworkUtils.urlBuilder.getUrl("getCyOrderType", "https://service.example/rest/inner/cyUser/getCyOrderType.json");
        // If appendParams throws, baseUrl keeps this bare URL, because the assignment below never
        // completes.
        baseUrl = url;
        LinkedList<BasicNameValuePair> params;
        if (withTpType)
        {
            params = new LinkedList<>();
            params.add(new BasicNameValuePair("tpType", "1"));
        } else
        {
            // With withTpType false there are no parameters, and appendParams receives null
            // instead of an empty list.
            params = null;
        }
        try
        {
            baseUrl = RequestUtils.appendParams(url, params);
        }
        catch (RequestException e)
        {
            e.printStackTrace();
            String error = e.toString();
            ((OrderTypeCallback)requestCallback).onError(-10, error);
            return;
        }
        StringBuilder log = new StringBuilder(" requeset url:");
        log.append(baseUrl);
        CoreUtils.logInfo("cyorder", log.toString());
        LoadingDialog.showLoading(context, context.getString(R.string.pull_to_refresh_refreshing_label), false);
        getJson(baseUrl, 3);
    }

    /**
     * Queries user identity; reply type 1. serial and withTpType are kept in serialNo and tpFlag
     * so that onRequestResult can repeat the query with a corrected serial under the same tpType.
     * Unlike the other methods, the failure path calls the plain Callback without a cast.
     */
    public final void getCyUserInfo(String serial, boolean withTpType, Callback requestCallback)
    {
        CoreUtils.logErrorTag("cyorder", "--------\u83B7\u53D6\u7528\u6237\u8EAB\u4EFD\u4FE1\u606F-- getCyUserInfo--------");
        callback = requestCallback;
        serialNo = serial;
        tpFlag = withTpType;
        baseUrl = NetworkUtils.urlBuilder.getUrl("getCyUserInfo", "https://service.example/rest/inner/cyUser/getCyUserInfo.json");
        LinkedList<BasicNameValuePair> params = new LinkedList<>();
        params.add(new BasicNameValuePair("serialNo", serial));
        if (withTpType)
        {
            params.add(new BasicNameValuePair("tpType", "1"));
        }
        try
        {
            baseUrl = RequestUtils.appendParams(baseUrl, params);
        }
        catch (RequestException e)
        {
            e.printStackTrace();
            requestCallback.onError(-10, e.toString());
            return;
        }
        StringBuilder log = new StringBuilder(" requeset url:");
        log.append(baseUrl);
        CoreUtils.logInfo("cyorder", log.toString());
        LoadingDialog.showLoading(context, context.getString(R.string.pull_to_refresh_refreshing_label), false);
        getJson(baseUrl, 1);
    }

    /**
     * Reply type 9 is delivered as a whole UnionPayResponse, and the failure path needs a
     * UnionPayCallback. Like the other QR-code methods, it builds a local requestUrl.
     */
    public final void getUnionPayQrCode(String orderNo, Callback requestCallback)
    {
        CoreUtils.logErrorTag("cyorder", "--------\u83B7\u53D6\u94F6\u8054\u652F\u4ED8\u4E8C\u7EF4\u7801-- getUnionPayCyOrder--------");
        callback = requestCallback;
        String url = NetworkUtils.urlBuilder.getUrl("getCyOrderUnionPay", "https://service.example/rest/inner/cyUser/cyOrderUnionPay.json");
        LinkedList<BasicNameValuePair> params = new LinkedList<>();
        params.add(new BasicNameValuePair("launchOrderNo", orderNo));
        String requestUrl;
        try
        {
            requestUrl = RequestUtils.appendParams(url, params);
        }
        catch (RequestException e)
        {
            e.printStackTrace();
            String error = e.toString();
            ((UnionPayCallback)requestCallback).onError(-10, error);
            return;
        }
        CoreUtils.logInfo("cyorder", " requeset url:" + requestUrl);
        LoadingDialog.showLoading(context, context.getString(R.string.pull_to_refresh_refreshing_label), false);
        getJson(requestUrl, 9);
    }

    /**
     * Reply type 8 is delivered as a whole WxPayResponse, and the failure path needs a
     * WechatPayCallback.
     */
    public final void getWXPayQrCode(String orderNo, Callback requestCallback)
    {
        CoreUtils.logErrorTag("cyorder", "--------\u83B7\u53D6\u5FAE\u4FE1\u652F\u4ED8\u4E8C\u7EF4\u7801-- cyOrderWXPay--------");
        callback = requestCallback;
        String url = NetworkUtils.urlBuilder.getUrl("getCyOrderWXPay", "https://service.example/rest/inner/cyUser/cyOrderWXPay.json");
        LinkedList<BasicNameValuePair> params = new LinkedList<>();
        params.add(new BasicNameValuePair("launchOrderNo", orderNo));
        String requestUrl;
        try
        {
            requestUrl = RequestUtils.appendParams(url, params);
        }
        catch (RequestException e)
        {
            e.printStackTrace();
            String error = e.toString();
            ((WechatPayCallback)requestCallback).onError(-10, error);
            return;
        }
        CoreUtils.logInfo("cyorder", " requeset url:" + requestUrl);
        LoadingDialog.showLoading(context, context.getString(R.string.pull_to_refresh_refreshing_label), false);
        getJson(requestUrl, 8);
    }

    /**
     * Dispatches on the type passed to getJson or post: 1 user info, 2 order list, 3 order types,
     * 4 order detail, 5 created order, 6 cancel reply, 7 to 9 Alipay, WeChat and UnionPay QR
     * replies, and 10 demand-email reply. Any other type delivers nothing.
     */
    @Override
    public final void onRequestResult(boolean success, String json, int type)
    {
        CoreUtils.logInfo("cyorder", "onResponse type:" + type + " json:" + json);
        // Dismissed before the null check, so the dialog closes even when no callback is set.
        LoadingDialog.dismissLoading(context);
        // Copied to a local before the null check; the success deliveries below use this copy.
        Callback current = callback;
        if (current == null)
        {
            return;
        }
        if (!success)
        {
            // On transport failure, the json argument is passed on as the message with code -10.
            current.onError(-10, json);
            return;
        }
        switch (type)
        {
        case 1:
            try
            {
                CyUserInfoResponse response = new Gson().fromJson(json, CyUserInfoResponse.class);
                BaseResult cyResult = response.getCyResult();
                CyUserResult cyUserResult = response.getGetCyUserResult();
                // Accepts the reply when a user result is present and the status code is not -1; a
                // missing status block counts as acceptance. For example, code 0 with a user
                // result goes on, while code -1 falls through to onError(-1, message).
                if (cyUserResult != null && (cyResult == null || cyResult.getCode() != -1))
                {
                    String validSerialNo = cyUserResult.getValidSerialNo();
                    // The server reports another valid serial number: query again with it
                    if (!TextUtils.isEmpty(validSerialNo) && !validSerialNo.equals(serialNo))
                    {
                        // getCyUserInfo also stores it. If the repeated reply names this same
                        // serial, the check above fails and the result goes to onSuccess, so
                        // retries stop unless the server keeps naming new serials.
                        serialNo = validSerialNo;
                        // Passes the same callback on, so the original caller receives the final
                        // result; the repeated call shows the loading dialog again.
                        getCyUserInfo(validSerialNo, tpFlag, callback);
                        break;
                    }
                    callback.onSuccess(cyUserResult);
                    break;
                }
                callback.onError(-1, cyResult.getMessage());
            }
            catch (Exception e)
            {
                CoreUtils.logErrorTag("cyorder", "err:" + e.getMessage());
                e.printStackTrace();
                // A Gson syntax error or any runtime exception in this branch ends here and
                // reports -10 with the exception message.
                callback.onError(-10, e.getMessage());
            }
            break;
        case 2:
            try
            {
                // Types 2 to 5 deliver only the inner result object taken from the parsed wrapper.
                current.onSuccess(new Gson().fromJson(json, CyOrderInfoListResponse.class).getCyOrderInfoListResult());
            }
            catch (Exception e)
            {
                CoreUtils.logErrorTag("cyorder", "err:" + e.getMessage());
                e.printStackTrace();
                callback.onError(-10, e.getMessage());
            }
            break;
        case 3:
            try
            {
                current.onSuccess(new Gson().fromJson(json, CyOrderTypeResponse.class).getCyOrderTypeResult());
            }
            catch (Exception e)
            {
                CoreUtils.logErrorTag("cyorder", "err1:" + e.getMessage());
                e.printStackTrace();
                callback.onError(-10, e.getMessage());
            }
            break;
        case 4:
            try
            {
                current.onSuccess(new Gson().fromJson(json, CyOrderInfoResponse.class).getCyOrderInfoResult());
            }
            catch (Exception e)
            {
                CoreUtils.logErrorTag("cyorder", "err:" + e.getMessage());
                e.printStackTrace();
                callback.onError(-10, e.getMessage());
            }
            break;
        case 5:
            try
            {
                current.onSuccess(new Gson().fromJson(json, CyOrderResponse.class).getCyOrderResult());
            }
            catch (Exception e)
            {
                CoreUtils.logErrorTag("cyorder", "err:" + e.getMessage());
                e.printStackTrace();
                callback.onError(-10, e.getMessage());
            }
            break;
        case 6:
            try
            {
                // Types 6 to 9 deliver the whole parsed response rather than an inner result.
                current.onSuccess(new Gson().fromJson(json, BaseResponse.class));
            }
            catch (Exception e)
            {
                CoreUtils.logErrorTag("cyorder", "err:" + e.getMessage());
                e.printStackTrace();
                callback.onError(-10, e.getMessage());
            }
            break;
        case 7:
            try
            {
                current.onSuccess(new Gson().fromJson(json, AlipayQrResponse.class));
            }
            catch (Exception e)
            {
                CoreUtils.logErrorTag("cyorder", "err:" + e.getMessage());
                e.printStackTrace();
                callback.onError(-10, e.getMessage());
            }
            break;
        case 8:
            try
            {
                current.onSuccess(new Gson().fromJson(json, WxPayResponse.class));
            }
            catch (Exception e)
            {
                CoreUtils.logErrorTag("cyorder", "err:" + e.getMessage());
                e.printStackTrace();
                callback.onError(-10, e.getMessage());
            }
            break;
        case 9:
            try
            {
                current.onSuccess(new Gson().fromJson(json, UnionPayResponse.class));
            }
            catch (Exception e)
            {
                CoreUtils.logErrorTag("cyorder", "err:" + e.getMessage());
                e.printStackTrace();
                callback.onError(-10, e.getMessage());
            }
            break;
        case 10:
            try
            {
                // Type 10 parses with CyUserInfoResponse only to read its status block.
                BaseResult cyResult = new Gson().fromJson(json, CyUserInfoResponse.class).getCyResult();
                // Code 0 shows the success dialog, and the callback is not called until the user
                // confirms there. Any other code goes to onError with the server's own code and
                // message.
                if (cyResult.getCode() == 0)
                {
                    // Keeps this client and the raw json so that ResultDialog can parse and report
                    // them when the user confirms.
                    ResultDialog dialog = new ResultDialog(this, context, context.getString(R.string.dialog_title_default), json);
                    String message = context.getString(R.string.offlineDemand_8848_success);
                    dialog.setConfirmButton(R.string.button_ok, true, new DialogClickListener(dialog));
                    dialog.setMessage(message);
                    dialog.show();
                    break;
                }
                callback.onError(cyResult.getCode(), cyResult.getMessage());
            }
            catch (Exception e)
            {
                e.printStackTrace();
                callback.onError(-10, e.getMessage());
            }
            break;
        default:
            break;
        }
    }

    /**
     * Submits a purchase request for a serial number as a signed form, the same way getCyOrderInfo
     * does. Reply type 10 shows a confirmation dialog on success instead of calling onSuccess at
     * once. The loading dialog appears only for a non-empty loadingMessage.
     */
    public final void sendBuyDemandEmail(String serial, String loadingMessage, Callback requestCallback)
    {
        CoreUtils.logErrorTag("cyorder", "-------\u63D0\u4EA4\u8D2D\u4E70\u9700\u6C42\uFF08\u7EBF\u4E0B\uFF09---sendEmail4Buy8848----------");
        callback = requestCallback;
        baseUrl = NetworkUtils.urlBuilder.getUrl("sendEmail8848Order", "http://service.example/rest/inner/cyUser/sendEmail8848Order.json");
        LinkedList<BasicNameValuePair> params = new LinkedList<>();
        params.add(new BasicNameValuePair("serialNo", serial));
        String userId = PreferenceStore.getInstance(context).getString("user_id");
        StringBuilder log = new StringBuilder(" requeset url:");
        log.append(baseUrl);
        CoreUtils.logInfo("cyorder", log.toString());
        if (!TextUtils.isEmpty(loadingMessage))
        {
            LoadingDialog.showLoading(context, loadingMessage, false);
        }
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("serialNo", serial);
        builder.add("cc", userId);
        // The signature covers serialNo alone; cc is sent in the body but left out of the signed
        // string.
        builder.add("sign", SignUtil.sign(RequestUtils.toQueryString(params), LoginHelper.getSignWord2()));
        FormBody body = builder.build();
        post(baseUrl, body, 10);
    }

    /**
     * Replaced by every request method; onRequestResult and ResultDialog read it when a reply or
     * confirmation arrives.
     */
    public Callback callback;
    /**
     * Serial number of the latest getCyUserInfo query. The type-1 branch compares it with
     * validSerialNo to decide whether to query again.
     */
    public String serialNo;
    /**
     * withTpType from the latest getCyUserInfo call, reused when the type-1 branch repeats the
     * query.
     */
    public boolean tpFlag;

    /**
     * The class of the object passed to onSuccess depends on the request type, so receivers must
     * cast it to the response class that type produces.
     */
    public interface Callback
    {
        void onError(int code, String message);

        void onSuccess(Object result);
    }

}
