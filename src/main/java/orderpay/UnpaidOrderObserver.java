package orderpay;

import android.content.Context;
import android.graphics.Paint;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.HomePageActivityNew;

import app.order.OrderInfo;
import app.order.OrderListResponse;
import app.orderpay.CloseIconClickListener;
import app.orderpay.PayNowClickListener;
import app.orderpay.SupportLinkClickListener;
import app.orderpay.UnpaidOrderChecker;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import prefs.PreferenceStore;

/**
 * Shows the home page's unpaid-order banner for the first order with status 0 and a nonzero
 * price, unless the banner was closed within the last 24 hours (the same rule as UnpaidOrderChecker).
 */
public final class UnpaidOrderObserver implements Observer<OrderListResponse> {
    public final UnpaidOrderChecker checker;
    public final Context context;

    public UnpaidOrderObserver(UnpaidOrderChecker checker, Context context) {
        this.checker = checker;
        this.context = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(OrderListResponse result) {
        if (result == null || result.getCode() != 0 || !(context instanceof HomePageActivityNew)) {
            return;
        }
        HomePageActivityNew activity = (HomePageActivityNew) context;
        activity.findViewById(R.id.not_paid_area).setVisibility(View.GONE);
        if (result.getOrderList() == null) {
            return;
        }
        for (Object item : result.getOrderList()) {
            OrderInfo order = (OrderInfo) item;
            if (order.getStatus() != 0 || order.getTotalprice() == 0.0d) {
                continue;
            }
            PreferenceStore store = PreferenceStore.getInstance(context);
            long closedAt = store.getLong("no_pay_order_close_time" + store.get("serialNo"), 0L);
            if (closedAt == 0 || System.currentTimeMillis() - closedAt > 86400000L) {
                activity.findViewById(R.id.not_paid_area).setVisibility(View.VISIBLE);
                ((TextView) activity.findViewById(R.id.pay_price)).setText("US$" + order.getTotalprice());
                TextView supportLink = (TextView) activity.findViewById(R.id.support_link);
                supportLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                supportLink.getPaint().setAntiAlias(true);
                supportLink.setOnClickListener(new SupportLinkClickListener(checker, context));
                ((TextView) activity.findViewById(R.id.pay_order_name)).setText(order.getOrdername());
                ((Button) activity.findViewById(R.id.pay_now)).setOnClickListener(new PayNowClickListener(context, order));
                ((RelativeLayout) activity.findViewById(R.id.close_icon)).setOnClickListener(new CloseIconClickListener(context, activity));
            }
            return;
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
    }
}
