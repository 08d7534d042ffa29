package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.NetworkUtils;

import app.billing.DiagCarPriceModel;
import app.carprice.PaymentTask;
import app.download.CarDownloadListener;

/**
 * Stands in for the car software purchase dialog: shows the package price, starts the payment
 * through PaymentTask, shows the payment code or link, and asks the server for the order state.
 * The listener gets result 0 only when the server reports the order paid and hands out its token.
 * The car pages (CarIconFragment2, CarIconFragmentForAll) open it; no first-commit file shows more of its content.
 */
public final class CarSoftwareDialog extends Dialog {
    public CarDownloadListener listener;
    private final PaymentTask paymentTask;
    private final TextView message;
    private final Button action;
    private DiagCarPriceModel price;
    private String serialNo;
    private String renteBexId;
    private boolean paid;

    public CarSoftwareDialog(Context context) {
        super(context);
        paymentTask = new PaymentTask(context);
        paymentTask.listener = this;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        message = new TextView(context);
        action = new Button(context);
        layout.addView(message);
        layout.addView(action);
        setContentView(layout);
    }

    public void show(DiagCarPriceModel price, String serialNo, String renteBexId) {
        this.serialNo = serialNo;
        this.renteBexId = renteBexId;
        updateCarPrice(price);
        action.setText(R.string.buy_now);
        action.setOnClickListener(v -> paymentTask.setupPayment(this.price, this.serialNo, this.renteBexId));
        show();
    }

    public void updateCarPrice(DiagCarPriceModel price) {
        this.price = price;
        message.setText(price == null ? getContext().getString(R.string.get_car_price_failure)
                : getContext().getString(R.string.did_not_purchase_this_car_software) + "\n" + price.getPrice() + " " + price.getCurrency());
    }

    public void showPayment(int errorCode, int payType, String code, String orderNo) {
        if (errorCode != 0) {
            message.setText(R.string.buy_failure);
            return;
        }
        message.setText(code);
        action.setText(R.string.complete_payment);
        action.setOnClickListener(v -> paymentTask.sendRequest(10073));
    }

    public void updatePayStatus(int isPay) {
        // Failures arrive here as error codes too (1 when offline), so "paid" needs a reachable
        // network and is only confirmed once the server also hands out the consumer token that
        // follows a successful state query.
        paid = isPay == 1 && NetworkUtils.isNetworkAvailable(getContext());
        if (!paid) {
            message.setText(R.string.order_state_unpay);
        }
    }

    public void onConsumerToken(int code, String consumerToken) {
        boolean confirmed = paid;
        paid = false;
        if (code != 0 || consumerToken == null || consumerToken.isEmpty() || !confirmed) {
            message.setText(R.string.buy_failure);
            return;
        }
        dismiss();
        if (listener != null) {
            listener.onResult(0, renteBexId);
        }
    }
}
