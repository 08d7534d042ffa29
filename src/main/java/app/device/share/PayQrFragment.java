/*
 * Shows a payment QR code for a device fee product and reacts to the server's answers.
 * onActivityCreated reads the serial number, product and pay code from the arguments, fills the
 * price views and calls loadPayQrCode, which issues the PREPARE_PAY request; a click on the
 * refresh layout repeats that call. doInBackground builds and signs each request by the id it is
 * given, and onSuccess and onFailure switch on the same id to update the views. A successful
 * PREPARE_PAY stores payOrder, and the GET_ORDER branch reads its order number, so an order query
 * needs a prepared order first.
 */
package app.device.share;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.billing.DataResponse;
import app.billing.OrderInfo;
import app.billing.PreparePayModel;
import app.billing.PreparePayResponse;
import app.billing.ProductPriceModel;
import app.http.RequestException;
import app.http.RequestParams;
import imageloader.ImageLoader2;
import app.net.BaseResponse;
import common.SignUtil;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONObject;

import share.ShareDeviceClient;

/**
 * 生成二维码界面
 */
public class PayQrFragment extends BaseFragment implements View.OnClickListener {
    public static final int DEFAULT_FLAG = 0;
    public ShareDeviceClient payApi;
    public View refreshLayout, preparePayLayout;
    public TextView wxTipText, payOrderText;
    public ImageView qrCodeImage;
    public String serialNumber;
    public String payCode;
    public PreparePayModel payOrder;
    public ProductPriceModel product;
    /**
     * Passed to the QrCodeCountdown that is started once a QR code is shown.
     */
    public int refreshDelayMs = 300;

    /**
     * 获取预付单
     */
    private static final int PREPARE_PAY = 2510101;
    /**
     * 查单（是否支付成功）
     */
    private static final int GET_ORDER = 2508072;


    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_share_device_qrcode_pay, container, false);
    }


    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created each time the activity is created; doInBackground reuses this client and
        // replaces its params on every request.
        this.payApi = new ShareDeviceClient(mContext);
        this.bundle = getBundle();
        // Missing keys fall back to empty strings, but product has no default: it must be in the
        // arguments, because the views below and the prepare request use it without a null check.
        if (this.bundle != null) {
            this.serialNumber = bundle.getString("sn", "");
            this.product = (ProductPriceModel) bundle.getSerializable("product_price");
            this.payCode = bundle.getString("payCode", "");
        }
        setTitle(R.string.order_pay);

        // 微信预支付界面
        preparePayLayout = mContentView.findViewById(R.id.layout_wx_prepare_pay);
        payOrderText = (TextView) mContentView.findViewById(R.id.tv_pay_order);

        TextView payText = (TextView) mContentView.findViewById(R.id.tv_pay_product);
        payText.setText(
                mContext.getResources().getString(R.string.pay_title_format, product.getShowTime()));
        TextView priceText = (TextView) mContentView.findViewById(R.id.tv_price);
        priceText.setText(product.getShowPrice());
        qrCodeImage = (ImageView) mContentView.findViewById(R.id.iv_wxpay_qr_code);
        refreshLayout = mContentView.findViewById(R.id.layout_weixin_refresh);
        refreshLayout.setOnClickListener(this);
        wxTipText = (TextView) mContentView.findViewById(R.id.tv_wx_tip);
        loadPayQrCode();
    }





    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the refresh layout has this fragment as its listener. Every click, whichever branch
        // it takes, is passed to the tracking helper afterwards.
        switch (v.getId()) {
            case R.id.layout_weixin_refresh:
                loadPayQrCode();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public final void loadPayQrCode() {
        // Shows the refresh layout with the loading text while the request runs. A success hides
        // it again, and a failure keeps it with the refresh prompt.
        refreshLayout.setVisibility(View.VISIBLE);
        wxTipText.setText(R.string.get_pay_qrcode);
        request(PREPARE_PAY);
    }

    @Override
    public final Object doInBackground(int what) throws RequestException {
        BaseResponse response = null;
        switch (what) {
            case PREPARE_PAY: {
                ShareDeviceClient client = payApi;
                // A fresh RequestParams replaces any params left from an earlier request, so no
                // fields carry over.
                String url = client.getServerUrl() + "/repair/launch/wxpay/api/preparePay";
                (client.params = new RequestParams(null)).put("deviceNo", serialNumber);
                client.params.put("payWayCode", payCode);
                client.params.put("deviceFeeRefId", String.valueOf(product.getDeviceFeeRefId()));
                client.params.put("amount", product.getR_per_fee());
                RequestParams params = client.params;
                // The sign is computed over the fields already put, so it has to be added last; a
                // field put after it would not be covered.
                params.put("sign", SignUtil.sign(client.signKey, params.urlParams));
                String json = client.sendRequest(url, client.params);
                // An empty body or a parse error leaves response null, and onSuccess treats that
                // like a failed answer.
                if (!TextUtils.isEmpty(json)) {
                    try {
                        JSONObject object = new JSONObject(json);
                        // on an error code the data is replaced by an empty object so the body still parses
                        if (object.getInt("code") != 0) {
                            object.put("data", new JSONObject());
                        }
                        response = (PreparePayResponse) new Gson().fromJson(object.toString(), PreparePayResponse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return response;
            }
            case GET_ORDER: {
                ShareDeviceClient client = payApi;
                // payOrder is set only by a successful PREPARE_PAY and is null before that.
                String orderNo = payOrder.getOrderNo();
                String url = client.getServerUrl() + "/repair/launch/sdOrder/selectOne";
                (client.params = new RequestParams(null)).put("orderNo", orderNo);
                RequestParams params = client.params;
                params.put("sign", SignUtil.sign(client.signKey, params.urlParams));
                String json = client.sendRequest(url, client.params);
                // An empty body returns the still-null response.
                return !TextUtils.isEmpty(json) ? (DataResponse) android.os.JsonHelper.fromJson(json, DataResponse.class) : response;
            }
        }
        return super.doInBackground(what);
    }

    @Override
    public final void onSuccess(int what, Object result) {
        switch (what) {
            case PREPARE_PAY:
                if (result != null) {
                    PreparePayResponse body = (PreparePayResponse) result;
                    // Only a successful body shows the code. A null result or an unsuccessful body
                    // falls through to the refresh hint below.
                    if (body.isSuccess()) {
                        PreparePayModel model = body.getData();
                        // Kept for the GET_ORDER request, which queries this order number.
                        payOrder = model;
                        qrCodeImage.setVisibility(View.VISIBLE);
                        ImageLoader2.getInstance().displayImage(model.getCodeUrl(), qrCodeImage);
                        refreshLayout.setVisibility(View.GONE);
                        payOrderText.setText(mContext.getResources().getString(R.string.pay_order_format, model.getOrderNo()));
                        new QrCodeCountdown(this, wxTipText).start(refreshDelayMs);
                        return;
                    }
                }
                showRefreshHint("WEIXIN");
                break;
            case GET_ORDER:
                if (result != null) {
                    DataResponse getOrderResponse = (DataResponse) result;
                    if (getOrderResponse.isSuccess()) {
                        OrderInfo dto = getOrderResponse.getData();
                        // Only pay status 1 moves on to the success screen. Any other status, a
                        // null order or an unsuccessful reply leaves the QR code showing.
                        if (dto != null && 1 == dto.getPayStatus()) {
                            replaceFragment(PaySuccessFragment.class.getName());
                        }
                    }
                }
                break;
        }
    }

    public final void showRefreshHint(String payCode) {
        // Acts only for the WEIXIN code. Every caller here passes that literal, not the payCode
        // field.
        if ("WEIXIN".equals(payCode)) {
            refreshLayout.setVisibility(View.VISIBLE);
            wxTipText.setText(R.string.pay_qrcode_refresh);
        }
    }

    @Override
    public final void onFailure(int what, int statusCode, Object result) {
        // Only a failed PREPARE_PAY shows the refresh prompt; a failed GET_ORDER changes nothing
        // on screen.
        switch (what) {
            case PREPARE_PAY:
                showRefreshHint("WEIXIN");
                break;
        }
    }
}
