/*
 * Asks the server for the device's orders and shows or hides the home page's unpaid-order banner.
 * checkUnpaidOrders returns early unless order checks are allowed, login_state is "1" and a serial
 * number is stored. It then runs UnpaidOrderFetcher on the io scheduler and handles the reply on
 * the main thread. The banner shows the first order with status 0 and a nonzero price, unless a
 * close time from the last 24 hours is stored. An activity lifecycle callback disposes the request
 * if the calling activity is destroyed.
 */
package app.orderpay;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StringUtils;

import app.chat.Config;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.order.OrderInfo;
import app.order.OrderListResponse;
import prefs.PreferenceStore;
import io.reactivex.schedulers.Schedulers;
import message.model.ChatRoom;

public final class UnpaidOrderChecker {
    public Dialog dialog;

    public final void checkUnpaidOrders(final Context context) {
        if (AppUtils.isOrderCheckUnsupported() || GDApplication.orderCheckDisabled || AppUtils.isOrderCheckBlocked(context)) {
            return;
        }
        String loginState = PreferenceStore.getInstance(context).getString("login_state", "0");
        // A null or any value other than "1" counts as logged out.
        if (!(loginState != null && loginState.equals("1"))) {
            return;
        }
        String serialNo = PreferenceStore.getInstance(context).get("serialNo");
        if (StringUtils.isEmpty(serialNo)) {
            return;
        }
        // The anonymous observer owns the lifecycle callback registration; it is removed on error,
        // on completion or when the activity is destroyed, whichever comes first.
        new ObservableCreate<>(new UnpaidOrderFetcher(context, serialNo)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            private Application app;
            private Application.ActivityLifecycleCallbacks destroyWatch;

            // Clearing destroyWatch makes later calls do nothing, so the callback is unregistered
            // at most once.
            private void stopWatching() {
                if (app != null && destroyWatch != null) {
                    app.unregisterActivityLifecycleCallbacks(destroyWatch);
                    destroyWatch = null;
                }
            }

            @Override 
            public final void onError(Throwable e) {
                stopWatching();
                e.printStackTrace();
            }

            @Override 
            public final void onSubscribe(final Disposable s) {
                // Only an Activity context is watched; with any other context the request is not
                // tied to a lifecycle.
                if (context instanceof Activity) {
                    app = ((Activity) context).getApplication();
                    destroyWatch = new Application.ActivityLifecycleCallbacks() {
                        @Override public void onActivityCreated(Activity a, Bundle b) { }
                        @Override public void onActivityStarted(Activity a) { }
                        @Override public void onActivityResumed(Activity a) { }
                        @Override public void onActivityPaused(Activity a) { }
                        @Override public void onActivityStopped(Activity a) { }
                        @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
                        @Override
                        public void onActivityDestroyed(Activity a) {
                            // Only the destruction of the activity that started the check disposes
                            // the request, so no reply reaches that activity's views afterwards.
                            if (a == context) {
                                s.dispose();
                                stopWatching();
                            }
                        }
                    };
                    app.registerActivityLifecycleCallbacks(destroyWatch);
                }
            }

            @Override
            public final void onComplete() {
                stopWatching();
            }

            @Override
            public final void onNext(Object o) {
                OrderListResponse result = (OrderListResponse) o;
                // A nonzero code leaves the banner exactly as it was.
                if (result.getCode() == 0) {
                    if (result.getOrderList() != null && result.getOrderList().size() > 0) {
                        // The banner is hidden first, so it stays hidden when no order qualifies
                        // or the banner was closed recently.
                        if (context instanceof HomePageActivityNew) {
                            ((HomePageActivityNew) context).findViewById(R.id.not_paid_area).setVisibility(View.GONE);
                        }
                        for (int i = 0; i < result.getOrderList().size(); i++) {
                            // An order qualifies when its status is 0 and its total price is not
                            // 0.0; only the first qualifying order is considered.
                            if (((OrderInfo) result.getOrderList().get(i)).getStatus() == 0 && ((OrderInfo) result.getOrderList().get(i)).getTotalprice() != 0.0d) {
                                // Example: closed 10 hours ago gives 36,000,000 ms, which is not
                                // above 86,400,000, so the method returns with the banner hidden;
                                // a stored 0 means it was never closed.
                                long closedAt = PreferenceStore.getInstance(context).getLong("no_pay_order_close_time" + PreferenceStore.getInstance(context).get("serialNo"), 0L);
                                // Stay hidden if the banner was closed within the last 24 hours
                                if (closedAt == 0 || System.currentTimeMillis() - closedAt > 86400000L) {
                                    OrderInfo order = (OrderInfo) result.getOrderList().get(i);
                                    if (context instanceof HomePageActivityNew) {
                                        HomePageActivityNew activity = (HomePageActivityNew) context;
                                        activity.findViewById(R.id.not_paid_area).setVisibility(View.VISIBLE);
                                        ((TextView) activity.findViewById(R.id.pay_price)).setText("US$" + order.getTotalprice());
                                        TextView supportLink = (TextView) activity.findViewById(R.id.support_link);
                                        // setFlags replaces every paint flag with the underline
                                        // flag, which is why anti-aliasing is switched back on in
                                        // the next step.
                                        supportLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                                        supportLink.getPaint().setAntiAlias(true);
                                        supportLink.setOnClickListener(new SupportLinkClickListener(UnpaidOrderChecker.this, context));
                                        ((TextView) activity.findViewById(R.id.pay_order_name)).setText(order.getOrdername());
                                        ((Button) activity.findViewById(R.id.pay_now)).setOnClickListener(new PayNowClickListener(context, order));
                                        ((RelativeLayout) activity.findViewById(R.id.close_icon)).setOnClickListener(new CloseIconClickListener(context, activity));
                                    }
                                    // Later orders are never examined once a qualifying order is
                                    // found, whether or not it was shown.
                                    return;
                                }
                                return;
                            }
                        }
                        return;
                    }
                    // A null or empty order list hides the banner.
                    if (context instanceof HomePageActivityNew) {
                        ((HomePageActivityNew) context).findViewById(R.id.not_paid_area).setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Broadcasts a request to open a single chat room with the help-desk account; the checker
     * argument is not read.
     */
    public static void openSupportChat(UnpaidOrderChecker unpaidOrderChecker, Context context) {
        ChatRoom chatRoom = new ChatRoom("000000000", "HelpDeskAccount", Config.RoomType.single);
        Intent intent = new Intent("show_golo_message");
        intent.setFlags(268435456);
        intent.putExtra("ChatRoom", chatRoom);
        context.sendBroadcast(intent);
    }
}
