/*
 * Shows an order summary built from intent extras and a stored serial number, and lets the user
 * pay by WeChat QR code or Alipay. onCreate requests a WeChat QR code at once, and tapping a
 * payment area requests that method. Tapping confirm runs PackageOrderSource on an I/O thread, and
 * PackagePayObserver receives the result on the main thread. statusHandler handles later results:
 * message 1 carries a map that either arms a retry of AreaUpdater.startUpdate or closes the
 * screens, and message 2 hides the status banner that showBuyFailure shows.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device2.AreaUpdater;
import app.dialog.LoadingDialog;
import app.dialog.ProgressDialog3;
import app.velrevo.ApiClient;
import app.model.software.QrCodeResponse;
import app.upgrade.AlipayOrderSubscriber;
import app.upgrade.PackageOrderSource;
import app.upgrade.PackagePayObserver;

import user.UserInfo;

import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import prefs.ActivityStack;
import prefs.PreferenceStore;

import com.renvenix.x431pro.utils.AppUtils;

import java.util.Map;

public class PackagePayActivity extends BaseActivity {

    public TextView wechatPayText;
    public TextView alipayText;
    public ImageView qrCodeImage;
    public String price;
    public String carName;
    public String carSerialNo;
    public ImageView alipayCheck;
    public ImageView wechatCheck;
    /**
     * Read from the "orderSn" extra. It identifies the order in both the QR and the Alipay
     * requests and is shown on screen.
     */
    public String orderSn;
    /**
     * Used by statusHandler for the retry flow, and dismissed in onDestroy when non-null.
     */
    public ProgressDialog3 loadingDialog;
    public RelativeLayout statusArea;
    public ImageView orderStatusImage;
    public TextView orderStatusText;
    /**
     * From the "type" extra, or -1 when absent. Passed unchanged to AreaUpdater.startUpdate on
     * retry.
     */
    public int payType;
    public ApiClient payService;
    /**
     * Holds the most recent QR request subscription. Each loadWechatQrCode call replaces it, so
     * onDestroy disposes only the latest one.
     */
    private Disposable qrCodeDisposable;
    /**
     * Response code that marks a successful QR request in onNext.
     */
    public static final int defaultCode = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payService = new ApiClient(context);
        price = getIntent().getStringExtra("price");
        carName = getIntent().getStringExtra("name");
        orderSn = getIntent().getStringExtra("orderSn");
        payType = getIntent().getIntExtra("type", -1);
        // The serial number comes from preferences rather than the intent. It is displayed and
        // passed to AreaUpdater on retry.
        carSerialNo = PreferenceStore.getInstance(this.context).getString("carSerialNo");
        int title = R.string.order_info;
        int layout = R.layout.layout_soft_order_information;
        // Sets the content view, so every findViewById below has to run after this call.
        setTitleAndLayout(title, layout);
        qrCodeImage = (ImageView) findViewById(R.id.qr_code);
        alipayCheck = (ImageView) findViewById(R.id.alipay_check);
        wechatCheck = (ImageView) findViewById(R.id.wechat_check);
        TextView carSystemText = (TextView) findViewById(R.id.car_system);
        carSystemText.setText(carName);
        wechatPayText = (TextView) findViewById(R.id.payment_type_wechatpay_text);
        alipayText = (TextView) findViewById(R.id.payment_type_alipay_text);
        TextView payInfo = (TextView) findViewById(R.id.price);
        // The price is shown as given with a ¥ prefix, so a missing extra appears as ¥null.
        payInfo.setText(android.os.StringBuilderHelper.newBuilder("¥").append(price).toString());
        TextView carSerial = (TextView) findViewById(R.id.sn);
        carSerial.setText(carSerialNo);
        TextView orderNo = (TextView) findViewById(R.id.order_no);
        orderNo.setText(orderSn);
        LinearLayout wechatPay = (LinearLayout) findViewById(R.id.wechat_check_area);
        // Both payment areas and the confirm button route to this activity's onClick.
        wechatPay.setOnClickListener(this);
        LinearLayout alipay = (LinearLayout) findViewById(R.id.alipay_check_area);
        alipay.setOnClickListener(this);
        Button confirmOrder = (Button) findViewById(R.id.confirm_order);
        confirmOrder.setOnClickListener(this);
        statusArea = (RelativeLayout) findViewById(R.id.status_area);
        orderStatusImage = (ImageView) findViewById(R.id.order_status);
        orderStatusText = (TextView) findViewById(R.id.order_status_text);
        // Requesting the QR code at start makes WeChat the selected method once a successful
        // response arrives.
        loadWechatQrCode();
    }

    public final Handler statusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // For message 1, a non-empty map switches loadingDialog from its progress area to its
            // retry area and arms the retry button. A null or empty map closes this activity and
            // UpgradeRenteBexDetailActivity.
            switch (msg.what) {
                case 1:
                    @SuppressWarnings("unchecked")
                    final Map result = (Map) msg.obj;
                    if (result != null && result.size() > 0) {
                        loadingDialog.setProgressAreaVisibility(View.GONE);
                        loadingDialog.setRetryAreaVisibility(View.VISIBLE);
                        // Retry resets the shown progress to 0% and restarts
                        // AreaUpdater.startUpdate with this handler and the same map captured as
                        // final.
                        loadingDialog.retryButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                loadingDialog.setRetryAreaVisibility(View.GONE);
                                loadingDialog.setProgressAreaVisibility(View.VISIBLE);
                                loadingDialog.setProgress(0);
                                loadingDialog.setProgressText("0%");
                                AreaUpdater.startUpdate(false, payType, carSerialNo, context,
                                        loadingDialog, statusHandler, 1, result);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    } else {
                        ActivityStack.finishActivity(PackagePayActivity.class);
                        ActivityStack
                            .finishActivity(UpgradeRenteBexDetailActivity.class);
                    }
                    break;
                case 2:
                    // Message 2 is the delayed message from showBuyFailure, and it hides the
                    // status banner.
                    statusArea.setVisibility(View.GONE);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    /**
     * Each call shows the loading message. The missing-login path, every onNext call and onError
     * each dismiss it.
     */
    public final void loadWechatQrCode() {
        LoadingDialog.showLoadingMessage(context,
                context.getString(com.renvenix.location.R.string.string_loading));
        UserInfo loginInfo = PreferenceStore.getInstance(context)
                .getObject(UserInfo.class);
        // Without stored login info no request is made, and the current QR image and selection
        // stay as they were.
        if (loginInfo == null) {
            LoadingDialog.dismissLoading(context);
            return;
        }
        // The request runs on an I/O thread and its callbacks run on the main thread, which the
        // view updates in onNext need.
        payService
                .requestWechatQrCode(orderSn,
                        loginInfo.getUser_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QrCodeResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroy can cancel the request if the screen closes before it
                        // answers.
                        qrCodeDisposable = d;
                    }

                    @Override
                    public void onNext(QrCodeResponse response) {
                        LoadingDialog.dismissLoading(context);
                        if (response == null) {
                            return;
                        }
                        // Only code 0 draws the QR code, a 500 by 500 bitmap of the returned URL,
                        // and marks WeChat as selected. Any other code shows the server message as
                        // a toast when one is present and changes nothing else on screen.
                        if (response.getCode() == defaultCode) {
                            qrCodeImage.setImageBitmap(AppUtils.createQrBitmap(
                                    response.getUrl(), 500, 500));
                            wechatCheck
                                    .setBackgroundResource(R.drawable.adas1_checked);
                            alipayCheck
                                    .setBackgroundResource(R.drawable.adas1_nocheck);
                            wechatPayText.setTextColor(getResources()
                                    .getColor(com.renvenix.location.R.color.classic_blue));
                            alipayText.setTextColor(getResources().getColor(
                                    com.calleza.cybersdk.R.color.black));
                        } else if (response.getMessage() != null) {
                            Toast.makeText(context,
                                    response.getMessage(), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only hide the loading message; no toast or retry is offered.
                        LoadingDialog.dismissLoading(context);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Disposing stops a pending QR response from updating views after destruction.
        if (qrCodeDisposable != null) {
            qrCodeDisposable.dispose();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Leaving this screen by any route also closes UpgradeRenteBexDetailActivity.
        ActivityStack.finishActivity(UpgradeRenteBexDetailActivity.class);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // BaseActivity handles the click first, then the payment cases below run.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.wechat_check_area: {
                // Choosing WeChat again sends a fresh QR request rather than reusing the earlier
                // image.
                loadWechatQrCode();
                break;
            }
            case R.id.alipay_check_area: {
                // Uses the same login check as the WeChat path. The Alipay response goes to
                // AlipayOrderSubscriber, which is given this activity.
                LoadingDialog.showLoadingMessage(context,
                                    context.getString(com.renvenix.location.R.string.string_loading));
                UserInfo loginInfo = PreferenceStore.getInstance(context)
                        .getObject(UserInfo.class);
                if (loginInfo == null) {
                    LoadingDialog.dismissLoading(context);
                } else {
                    payService
                            .requestAlipayOrder(orderSn,
                                    loginInfo.getUser_id())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new AlipayOrderSubscriber(this));
                }
                break;
            }
            case R.id.confirm_order:
                LoadingDialog.showLoadingMessage(context,
                                context.getString(com.renvenix.location.R.string.string_loading));
                // PackageOrderSource does its work on an I/O thread, and PackagePayObserver gets
                // the outcome on the main thread.
                new ObservableCreate<>(new PackageOrderSource(this))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new PackagePayObserver(this));
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Shows the failure image and text, then posts message 2 so statusHandler hides the banner
     * 2000 ms later. Two calls 1 s apart post two hide messages, so the second banner is hidden
     * after only 1 s.
     */
    public static void showBuyFailure(PackagePayActivity activity) {
        activity.orderStatusImage.setBackgroundResource(R.drawable.buy_failure);
        activity.orderStatusText.setText(R.string.buy_failure);
        activity.statusArea.setVisibility(View.VISIBLE);
        activity.statusHandler.sendEmptyMessageDelayed(2, 2000);
    }
}
