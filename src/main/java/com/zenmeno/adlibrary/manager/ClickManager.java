/*
 * Turns taps on an ad view into a click-event GET request plus ad-listener callbacks, and can also
 * run a splash countdown with a skip button. Either constructor registers onClick on the view.
 * onClick sends the request keyed by clickEventId. When typeParam is "01" it also opens clickUrl
 * at once, without waiting for the reply. The countdown Runnable and the skip button both end in
 * message 0 on the main-looper handler, which dismisses the splash and drops every pending task.
 */
package com.zenmeno.adlibrary.manager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StringBuilderHelper;
import android.view.View;
import android.widget.TextView;

import com.zenmeno.adlibrary.banner.AbstractBannerADListener;
import com.zenmeno.adlibrary.interstitial.AbstractInterstitialADListener;
import com.zenmeno.adlibrary.nativ.NativeExpressADListener;
import com.zenmeno.adlibrary.nativ.NativeExpressADView;
import com.zenmeno.adlibrary.net.HttpUtils;
import com.zenmeno.adlibrary.port.IHttpFinishedListener;
import com.zenmeno.adlibrary.splash.SplashADListener;
import com.zenmeno.adlibrary.utils.AdError;
import com.zenmeno.adlibrary.utils.GDTLogger;
import com.zenmeno.adlibrary.utils.StringUtil;
import com.zenmeno.adlibrary.utils.UrlUtils;
import com.zenmeno.adlibrary.utils.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 处理点击场景.
 */
public class ClickManager implements View.OnClickListener {
    public Context context = null;
    public SplashADListener splashListener;
    public AbstractInterstitialADListener interstitialListener;
    public AbstractBannerADListener bannerListener;
    public NativeExpressADListener nativeExpressListener;
    public View view;
    public String clickEventId;
    public String clickUrl;
    public TextView skipView;
    /**
     * Whole seconds left, set by setSkipView from milliseconds and decremented once per tick.
     */
    public int countdown;
    /**
     * 01 时点击后由 SDK 打开网页，否则交由 onADClickedByApp 处理
     */
    public String typeParam = "01";

    /**
     * Ticks once a second. For 5000 ms, countdown starts at 5, the ticks at 1 s to 6 s show 5s
     * down to 0s, and the tick at 7 s finds -1 and sends message 0. Each tick reposts itself, so
     * removing the handler's callbacks ends the chain.
     */
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (countdown >= 0) {
                StringBuilderHelper.appendAndSetText(new StringBuilder(), countdown, "s", skipView);
                countdown--;
                handler.postDelayed(countdownTask, 1000);
            } else {
                handler.sendEmptyMessage(0);// 倒计时结束后自动发送跳过事件
            }
        }
    };

    /**
     * Bound to the main looper, so ticks and message 0 run on the UI thread whichever thread posts
     * them.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (splashListener != null) {
                        // Clearing with a null token drops the pending tick and queued messages,
                        // so the countdown cannot end in a second dismissal after a skip.
                        splashListener.onADDismissed();
                        // 移除所有事件
                        handler.removeCallbacksAndMessages(null);
                    }
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * Replaces any click listener already on view, so view must be non-null.
     */
    public ClickManager(final Context context, SplashADListener splashListener, final View view, final String clickEventId, final String clickUrl) {
        this.context = context;
        this.splashListener = splashListener;
        this.view = view;
        this.clickEventId = clickEventId;
        this.clickUrl = clickUrl;

        this.view.setOnClickListener(this);
    }

    public ClickManager(final Context context, final View view, final String clickEventId, final String clickUrl) {
        this.context = context;
        this.view = view;
        this.clickEventId = clickEventId;
        this.clickUrl = clickUrl;

        this.view.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // An empty clickUrl skips both the report and navigation; only the analytics tracking at
        // the end still runs.
        if (!StringUtil.isEmpty(clickUrl)) {
            GDTLogger.e(clickUrl);

            HttpUtils utils = new HttpUtils(context);
            utils.setUrl(UrlUtils.setClickevent(clickEventId));
            utils.setMothed("GET");
            utils.setListener(new IHttpFinishedListener() {

                @Override
                public void onSuccess(Object result) {
                    GDTLogger.e("clickevent===" + result);
                    // The splash also gets message 0, so a successful click report dismisses it
                    // and stops its countdown.
                    if (splashListener != null) {
                        handler.sendEmptyMessage(0);
                        // With "01" the page has already been opened below, so the listener gets
                        // plain onADClicked; any other typeParam hands the type and URL to the app
                        // instead.
                        if (typeParam.equals("01")) {
                            splashListener.onADClicked();
                        } else {
                            splashListener.onADClickedByApp(typeParam, clickUrl);
                        }
                    }
                    if (interstitialListener != null) {
                        if (typeParam.equals("01")) {
                            interstitialListener.onADClicked();
                        } else {
                            interstitialListener.onADClickedByApp(typeParam, clickUrl);
                        }
                    }
                    if (bannerListener != null) {
                        if (typeParam.equals("01")) {
                            bannerListener.onADClicked();
                        } else {
                            bannerListener.onADClickedByApp(typeParam, clickUrl);
                        }
                    }
                    if (nativeExpressListener != null) {
                        // Assumes view is a NativeExpressADView whenever a native listener is set.
                        nativeExpressListener.onADClicked((NativeExpressADView) view);
                    }
                }

                @Override
                public void onError(String message, int flag) {
                    // A failed report is only logged; no listener hears of it and navigation is
                    // unaffected.
                    GDTLogger.e("clickevent===" + message + flag);
                }
            });
            utils.start();

            if (typeParam.equals("01"))
                goWeb(clickUrl);

        } else {
            GDTLogger.e("无连接");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 打开网页
     *
     * @param url 网页地址
     */
    public void goWeb(String url) {
        if (Utils.isStringEmpty(url))
            return;

        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets startActivity work from any Context, not only an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app can handle the URI, error 201 goes to the splash, interstitial and
            // banner listeners, but not the native one.
            e.printStackTrace();
            if (splashListener != null) {
                splashListener.onAdError(new AdError(201, e.getMessage()));
            }
            if (interstitialListener != null) {
                interstitialListener.onAdError(new AdError(201, e.getMessage()));
            }
            if (bannerListener != null) {
                bannerListener.onADError(new AdError(201, e.getMessage()));
            }
        }
    }

    public void setAbstractBannerADListener(AbstractBannerADListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    public void setAbstractInterstitialADListener(AbstractInterstitialADListener interstitialListener) {
        this.interstitialListener = interstitialListener;
    }

    public void setNativeExpressADListener(NativeExpressADListener nativeExpressListener) {
        this.nativeExpressListener = nativeExpressListener;
    }

    /**
     * 设置跳过
     *
     * @param view             显示倒计时的跳过按钮
     * @param maxCountDownTime 倒计时时长（毫秒）
     */
    public void setSkipView(TextView view, int maxCountDownTime) {
        // A non-positive duration skips the countdown, yet the button still skips. Under 1000 ms
        // the count is 0, so 0s shows after one second and dismissal follows a second later.
        if (maxCountDownTime > 0) {
            skipView = view;
            countdown = maxCountDownTime / 1000;
            handler.postDelayed(countdownTask, 1000);
        }
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                handler.sendEmptyMessage(0);// 跳过事件
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * onClick reads typeParam, and the report callback reads it again, so a change between the two
     * splits their decisions.
     */
    public void setTypeParam(String param) {
        typeParam = param;
    }

}
