/*
 * Runs the purchase payment page for one order. It reads the price, order number and serial from
 * the launching intent, shows them, and requests a WeChat QR code as soon as the page is created.
 * Tapping a payment option asks ApiClient for that channel's QR code on an IO thread and handles
 * the reply on the main thread. Confirming the order runs a ConfirmOrderSource whose results go to
 * SoftPayObserver. The purchase outcome appears in a status area that StatusHandler later hides,
 * and message 1 can also close the page. Layout margins are recomputed on every resume and
 * configuration change.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.velrevo.ApiClient;
import app.bean.CarIcon;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import diag.db.DatabaseManager;
import common.DensityUtils;
import app.dialog.LoadingDialog;
import prefs.PreferenceStore;
import app.model.software.QrCodeResponse;
import upgradecenter.AlipayQrObserver;
import upgradecenter.ConfirmOrderSource;
import app.upgrade.SoftPayObserver;
import user.UserInfo;

/**
 * 软件购买页面
 *
 */
public class SoftPayActivity extends BaseActivity {
    /**
     * Default Index
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * QR Code
     */
    public ImageView qrImage;

    /**
     * alipay check
     */
    public ImageView alipayCheck;

    /**
     * wechat check
     */
    public ImageView wechatCheck;

    /**
     * order status
     */
    public TextView orderStatusText;

    /**
     * order status image icon
     */
    public ImageView orderStatusIcon;

    /**
     * Pay Service
     */
    public ApiClient payService;


    /**
     * PayId
     */
    public String orderSn;

    /**
     * buy item Serial Number
     */
    public String sn;

    /**
     * status area
     */
    public RelativeLayout statusArea;
    /**
     * qr area
     */
    public RelativeLayout qrArea;
    /**
     * check area
     */
    public LinearLayout checkArea;

    /**
     * price
     */
    public String price;

    /**
     * WeChat text
     */
    public TextView wechatPayText;

    /**
     * Alipay text
     */
    public TextView alipayText;


    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * the activity. showBuyFailure posts message 2 to it, and onDestroy drops any pending
     * messages.
     */
    public final StatusHandler statusHandler = new StatusHandler();

    /**
     * WeChat QR code requests, disposed when the page is destroyed.
     */
    private final io.reactivex.disposables.CompositeDisposable qrDisposables =
            new io.reactivex.disposables.CompositeDisposable();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payService = new ApiClient(mContext);
        Intent intent = getIntent();
        // Any missing extra leaves its field null. A missing price then shows as "¥null", because
        // StringBuilder appends the text null.
        price = intent.getStringExtra("price");
        orderSn = intent.getStringExtra("orderSn");
        sn = intent.getStringExtra("sn");

        // Must run before the findViewById calls below, or they would find no views and return
        // null.
        setContentViewWithTitle(R.string.soft_buy, R.layout.layout_soft_buy);
        // 初始化组件
        qrImage = (ImageView) findViewById(R.id.qr_code);
        alipayCheck = (ImageView) findViewById(R.id.alipay_check);
        wechatCheck = (ImageView) findViewById(R.id.wechat_check);

        TextView carSystem = (TextView) findViewById(R.id.car_system);
        // init wechat, alipay
        wechatPayText = (TextView) findViewById(R.id.payment_type_wechatpay_text);
        alipayText = (TextView) findViewById(R.id.payment_type_alipay_text);
        TextView mprice = (TextView) findViewById(R.id.price);
        mprice.setText(new StringBuilder("¥").append(price).toString());
        TextView snTextView = (TextView) findViewById(R.id.sn);
        snTextView.setText(sn);
        LinearLayout wechatCheckArea = (LinearLayout) findViewById(R.id.wechat_check_area);
        // The activity itself is the click listener, so both option areas and the confirm button
        // are dispatched by view id in onClick.
        wechatCheckArea.setOnClickListener(this);
        LinearLayout alipayCheckArea = (LinearLayout) findViewById(R.id.alipay_check_area);
        alipayCheckArea.setOnClickListener(this);
        Button comfirmOrderButton = (Button) findViewById(R.id.confirm_order);
        comfirmOrderButton.setOnClickListener(this);


        // StatusHandler, showBuyFailure and adjustLayout use these views. adjustLayout first runs
        // in onResume, which comes after this assignment.
        statusArea = (RelativeLayout) findViewById(R.id.status_area);
        qrArea = (RelativeLayout) findViewById(R.id.qr_area);
        checkArea = (LinearLayout) findViewById(R.id.check_area);
        orderStatusIcon = (ImageView) findViewById(R.id.order_status);
        orderStatusText = (TextView) findViewById(R.id.order_status_text);

        // Loads the WeChat code at start, so WeChat is the option shown as selected when the page
        // opens.
        loadQrCode();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.wechat_check_area:
                loadQrCode();
                break;
            case R.id.alipay_check_area:
                // The loading dialog is shown before the stored user is checked. Every early exit
                // must therefore dismiss it again.
                LoadingDialog.showLoadingMessage(this.mContext,
                        this.mContext.getString(com.renvenix.location.R.string.string_loading));
                UserInfo userInfo = (UserInfo) PreferenceStore.getInstance(mContext).getBean(UserInfo.class);
                // With no stored UserInfo there is no user id to send, so the click only closes
                // the dialog and makes no request.
                if (userInfo == null) {
                    LoadingDialog.dismissLoading(mContext);
                    break;
                }

                // The network call runs on the IO scheduler. The result is delivered on the main
                // thread because the observer is handed this activity and its views.
                payService.getAlipayQrCode(orderSn,userInfo.getUser_id())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new AlipayQrObserver(this));
                break;
            case R.id.confirm_order:
                LoadingDialog.showLoadingMessage(this.mContext,
                        this.mContext.getString(com.renvenix.location.R.string.string_loading));
                ConfirmOrderSource source = new ConfirmOrderSource(this);
                // ObservableCreate runs ConfirmOrderSource's subscribe logic on an IO thread.
                // SoftPayObserver then receives the emitted values on the main thread.
                new io.reactivex.internal.operators.observable.ObservableCreate<>(source).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new SoftPayObserver(this));
                break;
            default:
                break;
        }
        // Runs after every branch, including the early break when no user is stored, so each click
        // is tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Shows the loading dialog, reads the stored UserInfo and requests a WeChat QR code for
     * orderSn and that user id. On a reply with code 0 it draws the returned URL as a 500 by 500
     * bitmap and marks WeChat as the selected option. Any other reply only shows its message. The
     * dialog is closed on both a reply and an error.
     */
    public final void loadQrCode() {
        LoadingDialog.showLoadingMessage(this.mContext,
                this.mContext.getString(com.renvenix.location.R.string.string_loading));
        UserInfo userInfo = (UserInfo) PreferenceStore.getInstance(mContext).getBean(UserInfo.class);
        if (userInfo == null) {
            LoadingDialog.dismissLoading(mContext);
            return;
        }
        payService.getWechatPayQrCode(orderSn, userInfo.getUser_id())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<QrCodeResponse>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        // Collected so that onDestroy can cancel a request still in flight before
                        // it reaches the page's views.
                        qrDisposables.add(d);
                    }

                    @Override
                    public void onNext(QrCodeResponse qrCodeResponse) {
                        LoadingDialog.dismissLoading(mContext);
                        // A reply counts as success only when it is non-null and its code is 0. A
                        // null reply or any other code goes to the else branch.
                        if (qrCodeResponse != null && qrCodeResponse.getCode() == 0) {
                            qrImage.setImageBitmap(AppUtils.createQrBitmap(qrCodeResponse.getUrl(), 500, 500));

                            // Swaps the two checkbox drawables and, below, the two text colors, so
                            // WeChat looks checked and highlighted while Alipay looks unchecked.
                            wechatCheck.setBackgroundResource(R.drawable.checkbox_gray_checked);
                            alipayCheck.setBackgroundResource(com.zenmeno.core.R.drawable.checkbox_gray_normal);

                            wechatPayText.setTextColor(getResources().getColor(com.renvenix.location.R.color.classic_blue));
                            alipayText.setTextColor(AppUtils.getAttrColor(mContext, R.attr.input_vin_et_color));
                        } else {
                            // A toast is shown only when the reply carries a message. A null reply
                            // or one without a message fails silently.
                            if (qrCodeResponse != null && qrCodeResponse.getMessage() != null) {
                                Toast.makeText(mContext, qrCodeResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only closes the dialog. No message is shown, and the QR image
                        // keeps whatever it showed before.
                        LoadingDialog.dismissLoading(mContext);
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }


    /**
     * Buy status check Handler
     */
    @SuppressLint("HandlerLeak")
    public final class StatusHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 hides the status area and looks up the car icon stored for sn with
            // "EOBDEVI". The page finishes only if that record exists and is marked purchased;
            // otherwise it stays open. Message 2 only hides the status area.
            switch (msg.what) {
                case 1:
                    statusArea.setVisibility(View.GONE);
                    DatabaseManager databaseManager = DatabaseManager.getInstance(mContext);
                    CarIcon scanCar = databaseManager.daoSession.carIconDao.findCarIcon(sn, "EOBDEVI");
                    if (scanCar != null && scanCar.purchased) {
                        finish();
                    }
                    break;
                case 2:
                    statusArea.setVisibility(View.GONE);
                    break;
                default:
                    super.handleMessage(msg);
            }

        }
    }

    /**
     * Static and given the activity explicitly. It shows the failure icon and text, then schedules
     * message 2 so the status area hides again after 2000 ms.
     */
    public static void showBuyFailure(SoftPayActivity activity) {
        activity.orderStatusIcon.setBackgroundResource(R.drawable.buy_failure);
        activity.orderStatusText.setText(R.string.buy_failure);
        activity.statusArea.setVisibility(View.VISIBLE);
        activity.statusHandler.sendEmptyMessageDelayed(2, 2000);
    }

    /**
     * The QR area's top margin comes from a dimension resource converted by dp2px, then reduced by
     * 30 pixels in landscape. For example, a converted value of 90 gives a margin of 90 in
     * portrait and 60 in landscape. The check area gets its own margin both above and below.
     */
    public final void adjustLayout() {
        int bottomMargin = DensityUtils.dp2px(
                NetworkUtils.getDimension(mContext, R.dimen.home_page_bottom_menu_height_item));
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            bottomMargin = bottomMargin - 30;
        }

        // qr area
        LinearLayout.LayoutParams qraParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // These replace the views' existing layout params with LinearLayout.LayoutParams, so both
        // views are expected to sit inside a LinearLayout.
        qraParams.gravity = Gravity.CENTER_HORIZONTAL;
        qraParams.setMargins(0, bottomMargin, 0, 0);
        qrArea.setLayoutParams(qraParams);
        // check area
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = DensityUtils.dp2px(
                NetworkUtils.getDimension(mContext, R.dimen.caricon_carname_margin_bottom));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.setMargins(0, margin, 0, margin);
        checkArea.setLayoutParams(layoutParams);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplied after rotation because the QR margin depends on the orientation.
        adjustLayout();
    }

    @Override
    public final void onDestroy() {
        // Cancels pending WeChat requests and drops queued status messages, so neither can touch
        // views or call finish after the page is destroyed.
        qrDisposables.dispose();
        statusHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Also runs on the first display, right after onCreate, so the margins are set before the
        // user sees the page.
        adjustLayout();
    }
}
