/*
 * Handles shared-device mode. It asks a server whether this serial is a shared device and how much
 * use time remains, then shows a countdown overlay window and opens the IoT connection.
 * checkAndShow drives the flow: queryShareDeviceState runs the HTTP calls on a computation thread
 * and delivers one status key on the main thread, and the callback turns that key into a
 * showFloatWindow call, sometimes after opening the query screen. remainingSeconds, warningTicks
 * and the overlay window and timer held in FloatingButtonUtil are shared static state; a
 * FloatingBtnCountdownTask is scheduled every second while the overlay exists.
 */
package app.iot;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.shareMaintenance.QueryRemainingTimeActivity;
import com.renvenix.x431pro.module.IRepair.FloatWindowIRepiar;
import com.renvenix.x431pro.utils.ClearStateClickListener;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.FloatingBtnCountdownTask;
import com.renvenix.x431pro.utils.FloatingButtonUtil;
import com.renvenix.x431pro.utils.ResetButtonClickListener;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.ViewToggleListener;

import app.net.BaseResponse;
import app.net.ResultCallback;

import app.dialog.MessageDialog;

import java.io.File;
import java.util.Timer;

import share.ShareDeviceClient;
import app.billing.RemainingTimeResponse;
import app.billing.ShareDeviceResponse;
import prefs.ActivityStack;
import prefs.PreferenceStore;
import datetime.DateFormatter;
import app.device.share.ShareOrderListFragment;
import common.SignUtil;

import app.http.ConfigException;
import app.http.RequestParams;

import app.util2.CoreUtils;

public final class ShareDeviceManager {

    /**
     * Remaining use time in whole seconds, taken from the server's milliseconds divided by 1000. A
     * positive value makes checkShareDevice let the action through and sends openRemainingTimePage
     * to renewal.
     */
    public static long remainingSeconds;
    /**
     * Counts updateFloatWindow calls made with more than 300 seconds left, and is reset at exactly
     * 300, 180 and 60 seconds.
     */
    public static long warningTicks;
    public static long lastUpdateTime;
    /**
     * Optional listener that receives every seconds value passed to updateFloatWindow, before the
     * views are touched.
     */
    public static ResultCallback<Long> timeCallback;

    static {
        StorageUtils.resolveDir(StorageUtils.getDataRoot(), "share_device");
        String separator = File.separator;
    }

    /**
     * The flag is stored in preferences under is_share_device_serial plus the serial, and reads as
     * false when never written.
     */
    public static void setShareDeviceEnabled(String serial, boolean enabled) {
        PreferenceStore.of(GDApplication.appContext)
                .putBoolean("is_share_device_serial" + serial, enabled);
    }

    public static boolean isShareDeviceEnabled(String serial) {
        return PreferenceStore.of(GDApplication.appContext)
                .getBoolean("is_share_device_serial" + serial, false);
    }

    /**
     * Returns true only in shared-device mode with no remaining time. It then opens the query
     * screen when the serial is flagged as shared, or otherwise shows a service-not-opened dialog.
     * false means nothing was shown.
     */
    public static boolean checkShareDevice(Context context) {
        if (!GDApplication.isShareDeviceMode || remainingSeconds > 0) {
            return false;
        }

        String serial = AppUtils.getSerial(context);
        if (isShareDeviceEnabled(serial)) {
            openQueryActivity();
        } else {
            MessageDialog dialog = new MessageDialog(context, R.string.dialog_title_default, R.string.share_service_unopen);
            dialog.setPositiveButton(R.string.btn_confirm, true, v -> dialog.dismiss());
            dialog.show();
        }

        return true;
    }

    public static void updateFloatWindow(long seconds, FloatWindowIRepiar window) {
        if (timeCallback != null) {
            Long sec = seconds;
            timeCallback.onResult(sec);
        }

        View halfLayout = window.findViewById(R.id.layout1);
        View fullLayout = window.findViewById(R.id.layout2);
        TextView timerText = window.findViewById(R.id.tv);
        ProgressBar progressBar = window.findViewById(R.id.progress_bar);
        ImageView imageView = window.findViewById(R.id.img);

        // Between 1 and 5400 seconds (90 minutes) the progress bar and a whole-minute count
        // replace the icon; 4000 s, for example, shows 66. At zero the icon returns and the text
        // is empty.
        boolean lowTime = seconds <= 5400 && seconds != 0;
        imageView.setVisibility(lowTime ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(lowTime ? View.VISIBLE : View.GONE);
        long minutes = seconds / 60;
        String displayText = lowTime ? String.valueOf(minutes) : "";
        timerText.setText(displayText);

        // Above 300 s every call raises warningTicks. From the sixth such call on, the compact
        // layout is hidden, the full one is shown, and the overlay moves to x=0, y=20.
        if (seconds > 300) {
            warningTicks++;
            if (warningTicks > 5) {
                halfLayout.setVisibility(View.GONE);
                fullLayout.setVisibility(View.VISIBLE);
                FloatWindowIRepiar spareWindow = FloatingButtonUtil.spareWindow;
                if (spareWindow != null) {
                    WindowManager.LayoutParams params = spareWindow.layoutParams;
                    params.x = 0;
                    params.y = 20;
                    spareWindow.windowManager.updateViewLayout(spareWindow, params);
                }
            }
        }

        // These checks fire only when the value lands exactly on 300, 180 or 60. The compact
        // layout then returns and the tick count restarts, so the full layout needs six more calls
        // above 300 s to reappear.
        if (seconds == 300 || seconds == 180 || seconds == 60) {
            warningTicks = 0;
            halfLayout.setVisibility(View.VISIBLE);
            fullLayout.setVisibility(View.GONE);
        }

        // Under ten minutes the text turns red; a negative value leaves the color unchanged.
        if (seconds >= 0) {
            int textColorRes = seconds < 600 ? com.renvenix.location.R.color.red : R.color.report_text;
            timerText.setTextColor(window.getContext().getResources().getColor(textColorRes));
        }
    }

    /**
     * Delivers exactly one status pair per call, on the main thread. msg_device_enable covers any
     * failed request, unusable reply or thrown exception. msg_not_share_device means the server
     * said no, and msg_device_able or msg_device_Unable come from the remaining-time reply.
     */
    public static void queryShareDeviceState(String serial, ResultCallback<Pair<String, BaseResponse>> callback) {
        new io.reactivex.internal.operators.observable.ObservableCreate<Pair<String, BaseResponse>>(new io.reactivex.ObservableOnSubscribe<Pair<String, BaseResponse>>() {
            @Override
            public final void subscribe(io.reactivex.ObservableEmitter<Pair<String, BaseResponse>> emitter) throws Exception {
                ShareDeviceClient client = new ShareDeviceClient(GDApplication.appContext);
                ShareDeviceResponse result = null;
                String endpoint;
                // The endpoint comes from config key isShareDevice, with the client's base URL
                // plus a fixed path used when the lookup throws or returns empty.
                try {
                    endpoint = client.getConfig("isShareDevice");
                } catch (ConfigException e) {
                    e.printStackTrace();
                    endpoint = null;
                }
                if (TextUtils.isEmpty(endpoint)) {
                    endpoint = client.getBaseUrl() + "/repair/common/isShareDevice";
                }

                DateFormatter.format("YYYY-MM-DD");
                // The signature covers only the deviceNo parameter. Serial and signature are
                // appended as path segments (<endpoint>/<serial>/<sign>), and the GET itself
                // carries empty parameters.
                client.params = new RequestParams(null);
                client.params.put("deviceNo", serial);
                String sign = SignUtil.sign(client.signKey, client.params.urlParams);
                String signedEndpoint = new StringBuilder(endpoint).append("/").append(serial).append("/").append(sign).toString();
                String jsonResponse = client.httpGet(signedEndpoint, new RequestParams(null));
                if (!TextUtils.isEmpty(jsonResponse)) {
                    result = (ShareDeviceResponse) android.os.JsonHelper.fromJson(jsonResponse, ShareDeviceResponse.class);
                }

                // A missing, failed or data-less reply leaves the stored flag alone, while a
                // definite no clears it.
                if (result == null || !result.isSuccess() || result.getData() == null) {
                    emitter.onNext(new Pair<>("msg_device_enable", result));
                    return;
                } else if (!result.getData().isShareDevice()) {
                    setShareDeviceEnabled(serial, false);
                    emitter.onNext(new Pair<>("msg_not_share_device", result));
                    return;
                }
                // Only a confirmed shared device gets its flag set and the remaining-time query.
                setShareDeviceEnabled(serial, true);
                RemainingTimeResponse timeResponse = client.queryDeviceValid(serial);
                if (timeResponse == null || !timeResponse.isSuccess()) {
                    emitter.onNext(new Pair<>("msg_device_enable", timeResponse));
                    return;
                }

                String status;
                if (timeResponse.isEnableUse()) {
                    status = "msg_device_able";
                } else {
                    status = "msg_device_Unable";
                }
                emitter.onNext(new Pair<>(status, timeResponse));
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer() {
            @Override
            public final void onSubscribe(io.reactivex.disposables.Disposable d) {
            }

            @Override
            public final void onNext(Object obj) {
                Pair<String, BaseResponse> pair = (Pair<String, BaseResponse>) obj;
                if (callback != null) {
                    callback.onResult(pair);
                }
            }

            @Override
            public final void onError(Throwable e) {
                // Any exception thrown in the subscribe body is logged and mapped to
                // msg_device_enable with no response attached.
                CoreUtils.logErrorTag("dl.e", Log.getStackTraceString(e));
                if (callback != null) {
                    callback.onResult(new Pair<>("msg_device_enable", null));
                }
            }

            @Override
            public final void onComplete() {
            }
        });
    }

    /**
     * With time left, this opens the order list in renewal mode for the current serial; with none,
     * it falls back to the query screen. Nothing happens without a current activity.
     */
    public static void openRemainingTimePage() {
        Context context = ActivityStack.getInstance().getCurrentActivity();
        if (context == null) {
            return;
        } else if (remainingSeconds > 0) {
            Context currentContext = ActivityStack.getInstance().getCurrentActivity();
            String serial;
            if (currentContext != null) {
                Context ctx = currentContext;
                Intent intent = new Intent(ctx, QueryRemainingTimeActivity.class);
                intent.putExtra("fragmentName", ShareOrderListFragment.class.getName());
                serial = AppUtils.getSerial(ctx);
                intent.putExtra("sn", serial);
                intent.putExtra("isRenewal", true);
                ctx.startActivity(intent);
            }
        } else openQueryActivity();
    }

    /**
     * Shows or refreshes the countdown overlay from a time response, where null counts as zero
     * seconds. It then connects IoT when this serial is flagged as shared.
     */
    public static void showFloatWindow(RemainingTimeResponse timeResponse) {
        Context context = ActivityStack.getInstance().getCurrentActivity();
        if (context == null) {
            context = GDApplication.appContext;
        }

        synchronized (FloatingButtonUtil.class) {
            // When the overlay is already on screen, only remainingSeconds changes and the running
            // timer keeps counting from the new value.
            if (FloatingButtonUtil.spareWindow != null && FloatingButtonUtil.spareWindow.isShown()) {
                remainingSeconds = timeResponse != null ? (timeResponse.getRemainingTime() / 1000L) : 0L;
            } else {
                // Otherwise any old timer is cancelled and any old window hidden and dropped
                // before a new one is made, so at most one countdown timer is held.
                synchronized (FloatingButtonUtil.class) {
                    if (FloatingButtonUtil.spareTimer != null) {
                        FloatingButtonUtil.spareTimer.cancel();
                        FloatingButtonUtil.spareTimer.purge();
                        FloatingButtonUtil.spareTimer = null;
                    }

                    if (FloatingButtonUtil.spareWindow != null) {
                        FloatingButtonUtil.spareWindow.setVisibility(View.GONE);
                        FloatingButtonUtil.spareWindow = null;
                    }
                }

                // Overlay permission is required from API 23 on. Without it, no window or timer is
                // created and remainingSeconds keeps its old value.
                if (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context)) {
                    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    if (FloatingButtonUtil.spareWindow == null) {
                        FloatingButtonUtil.spareWindow = new FloatWindowIRepiar(context, R.layout.floating_view_share_device);
                        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                        params.type = Build.VERSION.SDK_INT >= 26 ? 2038 : WindowManager.LayoutParams.TYPE_PHONE;
                        params.format = 1;
                        params.flags = 40;
                        params.gravity = 85;
                        params.width = -2;
                        params.height = -2;
                        params.x = 50;
                        params.y = 20;
                        FloatingButtonUtil.spareWindow.setParams(params);
                        wm.addView(FloatingButtonUtil.spareWindow, params);
                    }

                    View layoutLayout1 = FloatingButtonUtil.spareWindow.findViewById(R.id.layout1);
                    View layoutLayout2 = FloatingButtonUtil.spareWindow.findViewById(R.id.layout2);
                    ProgressBar progressBar = FloatingButtonUtil.spareWindow.findViewById(R.id.progress_bar);
                    progressBar.setOnClickListener(new ResetButtonClickListener());
                    layoutLayout1.setOnClickListener(new ClearStateClickListener());
                    layoutLayout2.setOnClickListener(new ViewToggleListener(layoutLayout1, layoutLayout2));
                    // remainingSeconds is set before the task is scheduled with no delay and a
                    // one-second period, so the first tick already sees the new value.
                    FloatingButtonUtil.spareTimer = new Timer();
                    remainingSeconds = timeResponse != null ? (timeResponse.getRemainingTime() / 1000L) : 0L;
                    FloatingButtonUtil.spareTimer.schedule(new FloatingBtnCountdownTask(), 0L, 1000L);
                }
            }
        }

        // The IoT connection is attempted even when the overlay could not be shown, as long as the
        // stored flag marks this serial as shared.
        String serialNo = AppUtils.getSerial(context);
        if (isShareDeviceEnabled(serialNo)) {
            IotSocketManager.getInstance().connectIot(serialNo);
        }
    }

    /**
     * Every outcome ends in showFloatWindow. msg_device_able passes its response on, while
     * msg_device_Unable first opens the query screen and then shows zero time.
     * msg_not_share_device, msg_device_enable and unknown keys also show zero time.
     */
    public static void checkAndShow(String serial) {
        queryShareDeviceState(serial, new ResultCallback<Pair<String, BaseResponse>>() {
            @Override
            public final void onResult(Pair<String, BaseResponse> state) {
                RemainingTimeResponse timeResponse = null;
                String key = state.first;
                int idx;
                switch (key) {
                    case "msg_device_Unable":
                        idx = 2;
                        break;
                    case "msg_device_able":
                        idx = 1;
                        break;
                    case "msg_not_share_device":
                        idx = 0;
                        break;
                    case "msg_device_enable":
                        idx = 3;
                        break;
                    default:
                        idx = -1;
                }

                switch (idx) {
                    case 1:
                        timeResponse = (RemainingTimeResponse) state.second;
                        break;
                    case 2:
                        timeResponse = null;
                        openQueryActivity();
                        break;
                    case 0:
                    case 3:
                    default:
                        timeResponse = null;
                }

                showFloatWindow(timeResponse);
            }
        });
    }

    /**
     * Opens the remaining-time query screen in request-state mode as a new task; nothing happens
     * when no activity is current.
     */
    public static void openQueryActivity() {
        Context context = ActivityStack.getInstance().getCurrentActivity();
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, QueryRemainingTimeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isRequestDeviceState", true);
        context.startActivity(intent);
    }
}
